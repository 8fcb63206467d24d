/*
 * A centered popup that lists the people who confessed to the current user. The list comes in
 * through the constructor and is handed unchanged to a ConfessionAdapter when the popup is
 * created. The close icon dismisses the popup. Tapping a row opens a chat through IMHelper,
 * passing the formatted nickname, the confessing person's id as a string and a full avatar URL,
 * and then dismisses the popup.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.ConfessionAdapter;
import com.renviren.btjyv.bean.QueryConfessionPeople;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.helper.IMHelper;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;

public class ConfessPopView extends CenterPopupView {

    public UserDetail user;
    public TextView confessTitle;
    public RecyclerView recyclerView;
    public List<QueryConfessionPeople.ConfessionsBean> confessions;
    public ConfessionAdapter adapter;
    public Context context;

    /**
     * The list is kept by reference and read only in onCreate, so it must be ready before the
     * popup is shown.
     */
    public ConfessPopView(Context context, UserDetail user, List<QueryConfessionPeople.ConfessionsBean> confession) {
        super(context);
        this.context = context;
        this.user = user;
        confessions = confession;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_me_confess_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        confessTitle = findViewById(R.id.txt_confess_man);
        recyclerView = findViewById(R.id.rv_confess);
        confessTitle.setText("告白我的人");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built once per creation, from whatever the confessions field holds at
        // that moment.
        adapter = new ConfessionAdapter(R.layout.adapter_confession_item, confessions);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The row is read back from the adapter by position and cast to the bean type the
                // adapter was built with.
                QueryConfessionPeople.ConfessionsBean bean = (QueryConfessionPeople.ConfessionsBean) adapter.getItem(position);
                // Concatenating with the empty string turns the id into text. The avatar path from
                // the bean is appended to a fixed host to form the full image URL.
                IMHelper.toChat(context, TextFormatUtils.formatNickName(bean.getNickName()), bean.getConfessionsPeople() + "", "https://static.example" + bean.getHeadImg());
                // The popup closes after the chat is launched, so returning from the chat does not
                // land back on this list.
                dismiss();
            }
        });
    }
}
