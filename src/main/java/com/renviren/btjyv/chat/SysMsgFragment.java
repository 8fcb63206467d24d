package com.renviren.btjyv.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MyPhotoActivity;
import com.renviren.btjyv.activity.RealAuthActivity;
import com.renviren.btjyv.activity.UpdateUserDetailActivity;
import com.renviren.btjyv.activity.UserDynamicActivity;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.MaterialBehaviorEvent;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.call.ui.CustomCallActivity;
import com.renviren.btjyv.chat.view.ChatView;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import app.chat.callback.ChatEventListener;
import app.chat.callback.MessageActionListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天面板
 */
public class SysMsgFragment extends BaseFragment implements ChatEventListener,
        ConversationManager.MessageUnreadWatcher, MessageActionListener {

    public ChatView chatView;
    public ChatInfo chatInfo;

    public UserDetail userDetail;
    public int chatFragmentStyle = 0;
    /**
     * Only style 1 applies the full-screen look. The default 0 leaves the view unchanged.
     */
    private static final int CHAT_FRAGMENT_FULL_STYLE = 1;

    /**
     * Does nothing once the fragment has no context, for example after detaching.
     */
    private void initChatViewStyle() {
        if (getContext() == null) {
            return;
        }
        if (chatFragmentStyle == CHAT_FRAGMENT_FULL_STYLE) {
            chatView.applyFullScreenStyle();
        }
    }

    /**
     * Requires arguments set by the host. A missing "chat_fragment_style" gives 0. It also starts
     * the user-detail request.
     */
    private void readArguments() {
        chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        chatFragmentStyle = getArguments().getInt("chat_fragment_style", 0);
        requestUserInfo();

    }

    /**
     * Requests the signed-in user's own details by UserManager id. On error only a toast shows and
     * userDetail stays null.
     */
    private void requestUserInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String encryptedData, UserDetail data) {
                        userDetail = data;
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }

                });

    }

    @Override
    public int initLayout() {
        return R.layout.sys_msg_fragment;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Must run before bindChatInfo, because it assigns chatInfo.
        readArguments();
        chatView = v.findViewById(R.id.layout_chat);
        chatView.bindChatInfo(chatInfo, this);
        chatView.setMessageActionListener(this);
        // 更新会话未读数量
        chatView.setUnreadTotal(ConversationManager.getInstance().getUnreadTotal());
        chatView.loadHistory(null, 0);
        // Values other than 1 pass this check but initChatViewStyle ignores them.
        if (chatFragmentStyle > 0) {
            initChatViewStyle();
        }
        // Registered here and removed in onDestroy. updateUnread relies on chatView already being
        // set.
        ConversationManager.getInstance().addUnreadWatcher(this);
    }


    @Override
    public void onBackPressed() {
        if (chatFragmentStyle == CHAT_FRAGMENT_FULL_STYLE) {
            // In full-screen style the activity is not finished. A MaterialBehaviorEvent tagged
            // with this class name is posted instead.
            EventBus.getDefault().post(new MaterialBehaviorEvent("backPressed", SysMsgFragment.class.getSimpleName()));
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatView != null) {
            // Media is stopped only if initView created the chat view.
            chatView.stopMedia();
        }
        // 设置当前会话页面为不刷新
        ConversationManager.getInstance().removeUnreadWatcher(this);
    }

    @Override
    public void updateUnread(int count) {
        chatView.setUnreadTotal(count);
    }

    @Override
    public void onStartRecording() {
        // Opens RealAuthActivity. Nothing is recorded.
        startActivity(new Intent(getActivity(), RealAuthActivity.class));
    }

    @Override
    public void onShowEmoji() {
        // userDetail stays null until requestUserInfo succeeds, so the edit screen cannot open
        // before that.
        if (userDetail == null) {
            ToastUtil.toastShortMessage("数据加载未完成，请稍后重试！");

        } else {
            MobclickAgent.onEvent(getActivity(), "event_10054");
            Intent intent = new Intent(getActivity(), UpdateUserDetailActivity.class);
            intent.putExtra("userDetail", userDetail);
            startActivity(intent);
        }

    }

    @Override
    public void onStopRecording() {

    }

    @Override
    public void onCancelRecording() {
        // Opens MyPhotoActivity. Nothing is cancelled.
        startActivity(new Intent(getActivity(), MyPhotoActivity.class));
    }

    @Override
    public void onCallClick() {

    }

    @Override
    public void onShowMore() {
        // Opens CustomCallActivity.
        startActivity(new Intent(getActivity(), CustomCallActivity.class));
    }

    @Override
    public void onHideMore() {

    }

    @Override
    public void onInputText(String inputText) {
        Intent intent = new Intent(getActivity(), UserDynamicActivity.class);
        // inputText must be a decimal int. Anything else makes parseInt throw
        // NumberFormatException.
        intent.putExtra("userId", Integer.parseInt(inputText));
        startActivity(intent);
    }



    @Override
    public void onSpanClick(int type, String data) {

    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(int position, MessageInfo messageInfo, View view) {

    }

    @Override
    public void onAvatarClick(View view, MessageInfo messageInfo) {

    }

    @Override
    public void onMessageLongPress(View view, int position, MessageInfo messageInfo) {

    }

    @Override
    public void onScrollToBottom() {

    }

    @Override
    public void onProgressUpdate(MessageInfo messageInfo, int progress) {

    }

    @Override
    public void onOpenAlbum() {

    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onInputFocus() {

    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onKeyboardMode() {

    }

    @Override
    public void onVoiceMode() {
    }

    @Override
    public void onEmojiClick() {

    }

    @Override
    public void onShowPanel() {

    }

    @Override
    public void onClearInput() {

    }

    @Override
    public void onTextChanged(String text) {

    }


    @Override
    public void onMultiSelectChanged(boolean isMultiSelectMode, boolean hasSelected) {

    }

    @Override
    public void onSelectModeChanged(boolean isSelectMode) {
    }

    @Override
    public void onMessageDelete(MessageInfo messageInfo) {

    }

    @Override
    public void onMessageCopy(MessageInfo messageInfo) {

    }

    @Override
    public void onMessageForward(MessageInfo messageInfo) {

    }

    @Override
    public void onResendMessage(MessageInfo messageInfo) {

    }

    @Override
    public void onMessageResend(MessageInfo messageInfo) {

    }

    @Override
    public boolean canRevoke(MessageInfo messageInfo) {
        // Messages can never be revoked in this panel.
        return false;
    }

    @Override
    public void onSendLocation(String imagePath, String latitude, String longitude) {
    }

    @Override
    public int getMessageType(MessageInfo messageInfo) {
        // Always reports type 0 for every message.
        return 0;
    }
}
