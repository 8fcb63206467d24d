/*
 * Shows a centered popup listing the people the current user has confessed to, built from the list
 * handed in at construction. onCreate runs after the layout from getImplLayoutId is inflated: it
 * sets the header text, binds the list to an AccusedWhiteAdapter in a vertical RecyclerView and
 * wires the close button. Tapping a row opens a chat with that person through IMHelper and then
 * dismisses the popup.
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
import com.renviren.btjyv.adapter.AccusedWhiteAdapter;
import com.renviren.btjyv.bean.QueryAccusedWhitePeople;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.helper.IMHelper;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;

public class MeConfessPopView extends CenterPopupView {
    public RecyclerView confessList;
    public TextView confessManText;

    public AccusedWhiteAdapter adapter;

    public List<QueryAccusedWhitePeople.AccusedWhitesBean> accusedWhites;
    public UserDetail userDetail;
    /**
     * The context given to the constructor, used as the context for starting the chat from a
     * tapped row.
     */
    public Context popContext;

    public MeConfessPopView(@NonNull Context context, UserDetail detail, List<QueryAccusedWhitePeople.AccusedWhitesBean> accusedWhites) {
        super(context);
        popContext = context;
        userDetail = detail;
        this.accusedWhites = accusedWhites;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_me_confess_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        confessManText = (TextView) findViewById(R.id.txt_confess_man);
        confessManText.setText("我告白的人");
        confessList = findViewById(R.id.rv_confess);
        confessList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes the constructor's list as its data, so the rows are exactly those
        // entries in that order.
        adapter = new AccusedWhiteAdapter(R.layout.adapter_confession_item, accusedWhites);
        confessList.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // getItem returns the entry at the tapped position, cast back to the bean type the
                // adapter holds.
                QueryAccusedWhitePeople.AccusedWhitesBean bean = (QueryAccusedWhitePeople.AccusedWhitesBean) adapter.getItem(position);
                // Passes the formatted nickname, the person's id turned into a string by appending
                // "", and an avatar URL made by putting the static host in front of the stored
                // head image path.
                IMHelper.toChat(popContext,
                        TextFormatUtils.format(bean.getNickName()),
                        bean.getAccusedWhitePeople() + "",
                        "https://static.example" + bean.getHeadImg());
                // Closes the popup once the chat has been started.
                dismiss();
            }
        });
    }

}
