/*
 * Lists the user's unreplied conversations, taken from the ConversationManager singleton, and
 * pages through them with pull-to-refresh and load-more. initView gets the current list, hands it
 * to the adapter, and registers the activity both as change listener and as load callback. If
 * paging has not finished and the list is empty, it starts a load. Later the manager pushes the
 * whole list through onConversationChanger and reports each load through onSuccess or onError, and
 * onDestroy removes both registrations. A tap opens a chat, and a long press deletes the
 * conversation after a confirmation dialog.
 */
package com.renviren.btjyv.chat.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.chat.adp.ConversationAdapter;
import com.renviren.btjyv.helper.IMHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import app.util2.PopupHelper;
import app.statusbar.StatusBarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Implements both manager interfaces: one receives list replacements, the other the outcome of
 * each loadConversation request.
 */
public class UnReplyMessageActivity extends BaseActivity implements ConversationManager.ConversationChangerListener, ConversationCallback {

    /**
     * These three fields are filled by UnReplyMessageActivity_ViewBinding by id, not by initView.
     */
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;

    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    public ConversationAdapter conversationAdapter;
    @Override
    public int onCreate() {
        return R.layout.activity_reply_msg;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Width -1 is MATCH_PARENT, and the height equals the status bar height, so the
        // placeholder fills the area the transparent status bar draws over. LinearLayout params
        // assume the placeholder sits inside a LinearLayout.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(this)));
        // The adapter is built on this same list object, and later updates replace its contents
        // through onConversationChanger.
        List<ConversationInfo>  unReplyMessageList = ConversationManager.getInstance().getUnReplyMessageList();
        for (ConversationInfo info : unReplyMessageList) {
            LogUtils.d(info);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        conversationAdapter = new ConversationAdapter(R.layout.item_message_layout,unReplyMessageList);
        recyclerView.setAdapter(conversationAdapter);
        // Both registrations are removed in onDestroy. Adding them without that removal would let
        // the singleton keep calling this activity after it is gone.
        ConversationManager.getInstance().addConversationChanger(this);
        ConversationManager.getInstance().addRefreshListener(this);


        // When the manager reports no more pages, load-more is disabled at once. Otherwise an
        // empty list starts a fetch from the manager's current cursor, so the screen does not stay
        // blank while more conversations may exist.
        if(ConversationManager.getInstance().isFinish()){
            mRefreshLayout.setNoMoreData(true);
        }else {
            if(unReplyMessageList.isEmpty()){
                ConversationManager.getInstance().loadConversation(ConversationManager.getInstance().getNextSeq());
            }

        }

        // The flag is cleared before the tip is shown, so the reply tip pops up on the first visit
        // only.
        if(UserManager.get().isFirstReply()){
            UserManager.get().setFirstReply(false);
            PopupHelper.showReplyTip(this);
        }


        conversationAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConversationInfo item = conversationAdapter.getItem(position);
            // An avatar is passed only for a one-to-one conversation whose first icon entry is
            // non-empty. A value starting with "http" (which also matches https) is used as is,
            // and any other value is treated as a relative path and prefixed with the static host.
            // Group items, missing icons and empty strings all open the chat with "".
            if(item.getIconUrlList()!=null&&!item.getIconUrlList().isEmpty()&&!item.isGroup()){
                String s = (String) item.getIconUrlList().get(0);
                if(!TextUtils.isEmpty(s)){
                    if(s.startsWith("http")){
                        IMHelper.toChat(UnReplyMessageActivity.this,item.getTitle(),item.getId(),s);
                    }else {
                        // relative avatar paths are resolved against the static host
                        IMHelper.toChat(UnReplyMessageActivity.this,item.getTitle(),item.getId(),"https://static.example"+s);
                    }
                }else {
                    IMHelper.toChat(UnReplyMessageActivity.this,item.getTitle(),item.getId(),"");
                }
            }else {
                IMHelper.toChat(UnReplyMessageActivity.this,item.getTitle(),item.getId(),"");
            }

        });

        conversationAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ConversationInfo item = conversationAdapter.getItem(position);
            // Deletion goes through the manager by conversation id and then removes the row
            // locally, and only if the user confirms; the negative button just closes the dialog.
            new AlertDialog.Builder(UnReplyMessageActivity.this)
                    .setMessage("确定要删除该聊天记录么？")
                    .setPositiveButton("是", (dialog, which) -> {
                       dialog.dismiss();
                        ConversationManager.getInstance().deleteConversation(item.getConversationId());
                        conversationAdapter.remove(item);
                    }).setNegativeButton("否", (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
            // Returning true consumes the long press, so the item click listener does not also
            // open the chat.
            return true;
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging from sequence 0, while load-more continues from the
                // manager's stored next sequence; both report back through onSuccess or onError.
                ConversationManager.getInstance().loadConversation(0L);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ConversationManager.getInstance().loadConversation(ConversationManager.getInstance().getNextSeq());
            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_iv,R.id.back_instruction})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.back_instruction:
                PopupHelper.showReplyTip(UnReplyMessageActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConversationChanger(List<ConversationInfo>   addList, List<ConversationInfo> newList) {
        // Replaces the adapter's whole data set with the manager's complete new list rather than
        // appending addList.
        conversationAdapter.setList(newList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so loads still in flight until then can reach
        // onSuccess/onError, which is why those check mRefreshLayout.
        ConversationManager.getInstance().removeConversationChanger(this);
        ConversationManager.getInstance().removeRefreshListener(this);
    }

    @Override
    public void onError(String module, int errCode, String msg) {
        ToastUtil.toastShortMessage(msg);
        // Ends both the refresh and the load-more indicators as failed, because the manager call
        // that failed can be either kind.
        if(mRefreshLayout!=null){
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onSuccess(List<ConversationInfo> infoList, List<ConversationInfo> newList, boolean isFinish, long nextSeq) {
        // mRefreshLayout is null before binding or after unbind cleared it; the callback then does
        // nothing.
        if(mRefreshLayout==null){
            return;
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A page that adds no unreplied conversations but is not the last triggers the next page
        // right away with nextSeq. For example, if the next 20 conversations all have replies,
        // newList is empty and loading goes on until a page yields entries or isFinish is true.
        if(isFinish){
            mRefreshLayout.setNoMoreData(true);
        }else {
            if(newList.isEmpty()){
                ConversationManager.getInstance().loadConversation(nextSeq);
            }
        }
    }
}
