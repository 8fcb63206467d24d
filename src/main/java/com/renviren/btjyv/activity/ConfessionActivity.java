/*
 * Shows the people who have confessed to the current user and opens an IM chat with one when their
 * row is tapped. initView sets up the status bar spacer and a RecyclerView backed by
 * ConfessionAdapter, with the activity as its item click listener. initData sets the title and
 * starts the network request, and a successful response replaces the adapter's list. A tap reads
 * the row's ConfessionsBean and, unless the certification check stops it, hands the nickname, id
 * and avatar URL to IMHelper.
 */
package com.renviren.btjyv.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.ConfessionAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.QueryConfessionPeople;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import app.util2.TextFormatUtils;
import app.util2.ActivityStack;
import app.util2.PopupHelper;
import app.statusbar.StatusBarUtils;

import org.jetbrains.annotations.NotNull;

public class ConfessionActivity extends BaseActivity implements OnItemClickListener {


    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.back_iv)
    public ImageView back_iv;
    @BindView(R.id.cf_content_rv)
    public RecyclerView content_rv;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    public ConfessionAdapter adapter;

    /**
     * Supplies the layout resource to BaseActivity rather than doing any setup itself.
     */
    @Override
    public int onCreate() {
        return R.layout.activity_confession;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Width -1 is MATCH_PARENT. Giving the spacer the status bar's height keeps the content
        // below the transparent status bar set just above.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(this)));
        content_rv.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ConfessionAdapter(R.layout.adapter_confession_item);
        content_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


    }

    @Override
    public void initData() {
        tv_title.setText("告白我的人");
        requestConfessions();
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    private void requestConfessions(){
        // The request body carries the current user's id, converted with Integer.valueOf, as the
        // person being confessed to.
        JSONObject rObj = new JSONObject();
        rObj.put("accusedWhitePeople", Integer.valueOf(UserManager.get().getId()));
        RetrofitHelper.getApiService("https://api.media-app.example/").requestQueryConfessionPeople(rObj)
                .compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new ResponseObserver<QueryConfessionPeople>() {
            @Override
            public void onSuccess(String s, QueryConfessionPeople queryConfessionPeople) {
                // Both the response and its list are null-checked. With null data, or when onError
                // runs, the adapter keeps whatever list it already held.
                if(queryConfessionPeople != null && queryConfessionPeople.getConfessions() != null){
                    adapter.setList(queryConfessionPeople.getConfessions());
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        // The adapter parameter shadows the field. The item is cast to ConfessionsBean because the
        // adapter was filled from getConfessions().
        QueryConfessionPeople.ConfessionsBean bean = (QueryConfessionPeople.ConfessionsBean) adapter.getItem(position);
        Log.e("debug::", "ConfessionActivity:::: "+bean.toString());
        openChat(bean);
    }

    /**
     * 进入聊天室
     */
    private void openChat(QueryConfessionPeople.ConfessionsBean bean) {
        // A true result from the certification check stops the chat from opening.
        if (PopupHelper.checkCertification(this)) {
            return;
        }
        IMHelper.toChat(this, TextFormatUtils.formatText(bean.getNickName()), bean.getConfessionsPeople()+"", bean.getHeadImg().startsWith("https://")?bean.getHeadImg():"https://static.media-app.example" + bean.getHeadImg());
    }
}
