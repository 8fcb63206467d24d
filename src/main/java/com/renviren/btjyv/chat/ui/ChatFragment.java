/*
 * Runs a one-to-one chat screen. It reads a ChatInfo from the fragment arguments, binds it to
 * ChatView, and answers ChatView's many callbacks by opening activities, popups, pickers and
 * calls, or by reporting message events to the server. Replies from getSweetData and doMessage
 * write the shared sweetValue field, which gates calls, the album and text sending, and is rounded
 * and pushed to the view's progress bar. The first getSweetData reply, success or error, also
 * starts the one-time history load. A gift goes through sendGift (balance sync), then
 * sendGiftMessage (server record), and only after that into the chat. EventBus and the delete
 * listener are registered in initChatInfo and removed in onDestroy.
 */
package com.renviren.btjyv.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.chat.callback.ChatEventListener;
import app.chat.callback.MessageActionListener;
import app.permission.MessageBuilder;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.permission.SoftKeyboardHelper;
import app.util2.CallMessageCallback;
import app.util2.CallMessageLoader;
import app.util2.ImageTransformer;
import app.util2.PopupHelper;
import app.util2.SvgaLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.KJCallActivity;
import com.renviren.btjyv.activity.MyCoinActivity;
import com.renviren.btjyv.activity.MyIntegralDetailActivity;
import com.renviren.btjyv.activity.MyUserDetailActivity;
import com.renviren.btjyv.activity.NoTitleWebActivity;
import com.renviren.btjyv.activity.RealAuthActivity;
import com.renviren.btjyv.activity.TaskActivity;
import com.renviren.btjyv.activity.UserDynamicActivity;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallAudio;
import com.renviren.btjyv.bean.CallEvent;
import com.renviren.btjyv.bean.CallText;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.dynamic.DynamicBean;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.chat.view.ChatView;
import com.renviren.btjyv.helper.CustomMessage;
import com.renviren.btjyv.helper.GlideEngine;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.helper.ImNotifyManager;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.login.UserInfo;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.utils.GifSizeFilter;
import com.renviren.btjyv.view.ChatGiftPopView;
import com.renviren.btjyv.view.ChatVoicePop;
import com.renviren.btjyv.view.GiftHitView;
import com.renviren.btjyv.view.SweetDialogPopup;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.AVCallManager;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.math.BigDecimal;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.MojitoView;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;
import net.mikaelzero.mojito.interfaces.ContentLoader;
import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.interfaces.OnMojitoListener;
import net.mikaelzero.mojito.loader.InstanceLoader;
import net.mikaelzero.mojito.loader.MultiContentLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ChatView and GiftHitView call back into this fragment through the implemented listeners.
 * ConversationManager reaches updateUnread only after onTextDeleted adds the fragment as an unread
 * watcher.
 */
public class ChatFragment extends BaseFragment implements ChatEventListener, MessageActionListener, GiftHitView.GiftHitListener, ConversationManager.MessageUnreadWatcher {

    /**
     * Passed to Matisse.forResult in openImagePicker and matched again in onActivityResult, so
     * both places must use the same value.
     */
    public static final int requestCodeImage = 10001;
    public ChatView chatView;
    public ChatInfo chatInfo;
    /**
     * These defaults apply until loadOtherUserInfo replaces them. textFee is checked in
     * checkCanSend and deducted locally in onMessageCopy. voiceFee and videoFee gate the two call
     * paths and are shown in the call-type popup.
     */
    public int textFee = 2, voiceFee = 30, videoFee = 50;
    public GiftHitView giftHitView;
    public SVGAImageView svgaImageView;
    /**
     * -1 marks "not loaded yet". Because -1 is below the 0.4 threshold, calls and the gated album
     * path show the sweet dialog until a server reply sets a real value. Every stored value passes
     * through updateSweetValue and is rounded to one decimal.
     */
    public double sweetValue = -1;
    /**
     * Copied from getIsOnline in loadOtherUserInfo. The invite-gift path in onTakePhoto goes ahead
     * only when this equals 1.
     */
    public int onlineStatus;
    /**
     * Whichever getSweetData reply arrives first clears this flag, so chatView.loadHistory runs
     * once per initChatInfo call.
     */
    public boolean sweetDataPending = true; // 是否等待笃定值数据加载

    @Override
    public int initLayout() {

        return R.layout.fragment_chat;
    }

    /**
     * Sends the current user id and the partner id. On success it stores the UserDetail as the
     * extra of adapter item 0 and redraws that row, so the adapter must already hold at least one
     * item. It is called only from onMultiSelectChanged.
     */
    private void loadUserDetail() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("oppositeId", chatInfo.getId());

        RetrofitHelper.getApiService().getUserDetail(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String resultMsg, UserDetail userDetail) {
                        chatView.getAdapter().getItem(0).setExtra(userDetail);
                        chatView.getAdapter().notifyItemChanged(0);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);

                    }
                });
    }

    // 加载对方动态列表并刷新首条资料消息
    private void loadDynamicList(UserDetail userDetail) {
        // Only the partner id is sent. The reply list is attached to the UserDetail passed in,
        // which is then set again as item 0's extra.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userId", chatInfo.getId());

        RetrofitHelper.getApiService().getDynamicList(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<DynamicBean>>() {
                    @Override
                    public void onSuccess(String resultMsg, List<DynamicBean> dynamicList) {
                        // The row is updated only while item 0 still has message type 1280.
                        // Otherwise the fetched list is dropped, and errors are ignored.
                        if (chatView.getAdapter().getItem(0).getMsgType() == 1280) {
                            userDetail.setDynamicBeanList(dynamicList);
                            chatView.getAdapter().getItem(0).setExtra(userDetail);
                            chatView.getAdapter().notifyItemChanged(0);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // initChatInfo has to run first, because bindChatInfo, loadSweetData and the later
        // callbacks all read chatInfo, which comes from the arguments.
        super.initView(view, savedInstanceState);
        initChatInfo();

        chatView = view.findViewById(R.id.layout_chat);
        svgaImageView = view.findViewById(R.id.mSVGAImageView);


        chatView.bindChatInfo(chatInfo, this);
        chatView.setMessageActionListener(this);

        // The gift hit view belongs to ChatView, so it exists only after bindChatInfo has run on
        // the view found above.
        giftHitView = chatView.getGiftView();
        giftHitView.setGiftHitClick(this);

        // 优先从网络加载笃定值
        loadSweetData();

        SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper();
        // Attached to the same ChatView instance that was just bound.
        softKeyboardHelper.attach(chatView);

        // Only accounts with sex value 0 preload call messages. The callback body is empty, so
        // nothing in this fragment uses the returned lists.
        if (UserManager.get().getSex() == 0) {

            CallMessageLoader.loadCallMessages((RxAppCompatActivity) getActivity(), new CallMessageCallback() {
                @Override
                public void onMessagesLoaded(List<CallText> result, List<CallAudio> audioInList) {
                }
            });


        }
    }

    /**
     * 初始化聊天对象信息
     */
    private void initChatInfo() {
        // Reset on every init so that the next getSweetData reply loads history again.
        sweetDataPending = true;
        // Requires a "chatInfo" Serializable argument. If getArguments() returns null, this line
        // throws before anything is bound.
        chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");

        // Paired with unregister in onDestroy. EventBus throws if the same subscriber is
        // registered twice, so this runs only once per view creation.
        EventBus.getDefault().register(this);
        // Global static listener: when a message is deleted, both that message and the one passed
        // as next are removed from the adapter. onDestroy sets it back to null so it no longer
        // refers to this fragment.
        MessageInfoUtil.setOnDeleteChangeListener((info, next) -> {
            chatView.getAdapter().remove(info);
            chatView.getAdapter().remove(next);
        });
    }

    @Override
    public void onBackPressed() {

        // Finishes the whole host activity instead of popping only this fragment.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_OK are handled. Since the picker allows one item, only
        // the first Uri is used.
        if (requestCode == requestCodeImage && resultCode == Activity.RESULT_OK) {
            List<Uri> photos = Matisse.obtainResult(data);

            if (photos == null || photos.isEmpty())
                return;
            Uri uri = photos.get(0);
            if (TextUtils.isEmpty(uri.getPath())) {

                ToastUtil.toastShortMessage("格式不支持！");
                return;
            }
            // The ContentResolver MIME type decides the route. Image types become image messages,
            // video types become video messages, and any other type shows the unsupported-format
            // toast.
            String type = getActivity().getContentResolver().getType(uri);
            if (MimeType.isImage(type)) {
                sendImageMessage(uri);
            } else if (MimeType.isVideo(type)) {
                sendVideoMessage(uri);
            } else {
                ToastUtil.toastShortMessage("格式不支持！");
            }

        }
    }

    public void openImagePicker() {

        // Configures an image-only, single-selection picker with camera capture. Captured photos
        // are saved through the FileProvider authority made of the package name plus
        // ".fileprovider", under "my_images". The result comes back through onActivityResult with
        // requestCodeImage.
        Matisse.from(getActivity())
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .originalEnable(true)
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(true, LBApplication.getInstance().getPackageName() + ".fileprovider", "my_images"))
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size_photo))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(requestCodeImage);
    }

    @Override
    public void onLoadMore() {
        // Only opens the "more" popup. No history is loaded here.
        PopupHelper.showMorePopup(getActivity());
    }

    //数据再次返回异步加载
    @Override
    public void onMessageForward(MessageInfo info) {

        // A forwarded message may start a gift animation and may trigger a partner info refresh,
        // because both handlers inspect the same custom element.
        handleGiftMessage(info);

        handleCustomMessage(info);
        // Waits 1000 ms before asking the server for the new sweet value. postDelayed on chatView
        // runs the reload on the main thread.
        chatView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSweetData();
            }
        }, 1000);

    }

    @Override
    public void onTextDeleted(boolean isDeleted) {
        // When true, recounts unread messages and registers this fragment as a watcher, so later
        // changes arrive through updateUnread.
        if (isDeleted) {
            updateUnreadCount();
            ConversationManager.getInstance().addUnreadWatcher(this);
        }
    }

    @Override
    public void onStartRecording() {
        // Only opens RealAuthActivity. No recording happens in this fragment.
        startActivity(new Intent(getActivity(), RealAuthActivity.class));

    }

    /**
     * Adds up unread counts over all conversations except "administrator" and the current partner.
     * Example: administrator 2, current partner 3, another user 4 gives a badge of 4.
     */
    private void updateUnreadCount() {
        int unreadCount = 0;
        List<ConversationInfo> conversationInfos = ConversationManager.getInstance().getAllConversationInfo();
        for (ConversationInfo conversation : conversationInfos) {
            if (conversation.getUnRead() > 0
                    && !"administrator".equals(conversation.getId())
                    && !chatInfo.getId().equals(conversation.getId())) {
                unreadCount += conversation.getUnRead();
            }
        }
        chatView.setUnreadCount(unreadCount);


        // The next-chat button is always hidden for sex value 1. For any other value it is shown
        // only when the count is above 0.
        if (UserManager.get().getSex() == 1) {
            chatView.getNextChat().setVisibility(View.GONE);
        } else {

            if (unreadCount <= 0) {
                chatView.getNextChat().setVisibility(View.GONE);
            } else {
                chatView.getNextChat().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStopRecording() {

        // Uses the same filter as updateUnreadCount and jumps to the first matching conversation
        // in list order, then breaks. If nothing matches, nothing happens.
        List<ConversationInfo> conversationInfos = ConversationManager.getInstance().getAllConversationInfo();
        for (ConversationInfo conversation : conversationInfos) {
            if (conversation.getUnRead() > 0
                    && !"administrator".equals(conversation.getId())
                    && !chatInfo.getId().equals(conversation.getId())) {
                String unreadCount = "";
                // The string passed as the last toChat argument is the conversation's first icon
                // URL. Relative paths get the static host prefix, and group conversations pass an
                // empty string.
                if (conversation.getIconUrlList() != null && !conversation.getIconUrlList().isEmpty() && !conversation.isGroup()) {
                    unreadCount = (String) conversation.getIconUrlList().get(0);
                    if (!TextUtils.isEmpty(unreadCount) && !unreadCount.startsWith("http")) {
                        unreadCount = "https://static.chatapp.example" + unreadCount;
                    }
                }
                IMHelper.toChat(mContext, conversation.getTitle(), conversation.getId(), unreadCount);
                break;
            }
        }

    }

    //礼物到点
    @Override
    public void onHitClicked(MessageInfo info, int customMessage) {

        // The custom element's bytes are parsed as CustomMessage JSON. Only type "9" is handled,
        // and every other type is ignored.
        V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
        CustomMessage customMessage1 = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
        String type = customMessage1.getType();
        if ("9".equals(type)) {
            // Stores the current hit count as text in cloudCustomData, redraws that row, and
            // restarts the hit timer with the same count.
            info.getTimMessage().setCloudCustomData(customMessage + "");
            int position = chatView.getAdapter().getItemPosition(info);
            chatView.getAdapter().notifyItemChanged(position);
            giftHitView.restartHit(customMessage);
        }

    }

    @Override
    public void onItemClick(int position, MessageInfo messageInfo, View view) {
        // Item clicks are handled entirely by ChatView.
        chatView.handleItemClick(position, messageInfo, view);
    }

    //连击结束时同步礼物数量
    @Override
    public void onHitFinished(MessageInfo info, int hitCount) {

        // Reports the final combo count once hitting stops. Example: giftCode "12", hitCount 5,
        // giftprice 10 sends type "5" with {"giftId":"12","num":5,"giftprice":10}.
        V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
        CustomMessage customMessage = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
        String jsonContent = customMessage.getContent();
        String type = customMessage.getType();
        if ("9".equals(type)) {

            JSONObject jsonObject = JSON.parseObject(jsonContent);
            JSONObject gift = new JSONObject();
            gift.put("giftId", jsonObject.getString("giftCode"));
            gift.put("num", hitCount);
            gift.put("giftprice", jsonObject.getInteger("giftprice"));
            sendImMessage(chatInfo.getId(), "5", gift.toJSONString(), 0);

        }
    }

    @Override
    public void onSendInvitedGift(MessageInfo info) {

        // The gift to send is parsed from the message's subContent. Passing isDelete true makes
        // sendGift remove this invite message once the balance check passes.
        V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
        CustomMessage customMessage = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
        Gift gift = new Gson().fromJson(customMessage.getSubContent(), Gift.class);
        sendGift(gift, gift.getGiftNum(), true, info);
    }

    @Override
    public void onCallClick() {

        // Checks run in order: the interception popup, then the coin balance (sex value 1 only),
        // then the sweet threshold, then the microphone permission. The first failing check stops
        // the call.
        if (PopupHelper.shouldIntercept(getActivity())) {
            return;
        }

        int sex = UserManager.get().getSex();
        if (sex == 1) { //男用户
            // Example: with voiceFee 30 and 25 coins, the recharge dialog opens and no call
            // starts.
            if (UserManager.get().getGold() < voiceFee) {
                PopupHelper.showRechargeDialog(getActivity(), 3);
                return;
            }
        }


        // The 0.4 threshold applies to both sex values. Before the first sweet reply, sweetValue
        // is -1, so the dialog always shows.
        if (UserManager.get().getSex() == 0) {
            if (sweetValue < 0.4) {
                showSweetDialog(0);
                return;
            }
        } else {
            if (sweetValue < 0.4) {
                showSweetDialog(0);
                return;
            }
        }
        PermissionUtils.request(getActivity(), new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    // Runs only after RECORD_AUDIO is granted. A denial ends the flow silently.
                    IMHelper.toChatAudioCall(getActivity(), chatInfo.getChatName(), chatInfo.getId(), chatInfo.getLogo(), 1, 1);
                }
            }
        }, "android.permission.RECORD_AUDIO");

    }

    @Override
    public void onScrollToBottom() {

        // Offers voice or video at the current fees. Each choice goes back through onCallClick or
        // onInputFocus, so all their checks run again.
        PopupHelper.showCallTypePopup(getActivity(), voiceFee, videoFee, new ChatVoicePop.CallTypeCallback() {
            @Override
            public void onVoiceCall() {
                onCallClick();
            }

            @Override
            public void onVideoCall() {
                onInputFocus();
            }
        });

    }

    @Override
    public void onHideKeyboard() {

        // Only opens MyIntegralDetailActivity. The keyboard is not touched here.
        startActivity(new Intent(getActivity(), MyIntegralDetailActivity.class));

    }

    @Override
    public void onInputFocus() {

        // Same check order as onCallClick, but uses videoFee for the coin check and requests both
        // microphone and camera before starting a video call.
        if (PopupHelper.shouldIntercept(getActivity())) {
            return;
        }

        int sex = UserManager.get().getSex();
        if (sex == 1) { //男用户
            // Example: with videoFee 50 and 40 coins, the recharge dialog opens.
            if (UserManager.get().getGold() < videoFee) {
                PopupHelper.showRechargeDialog(getActivity(), 3);
                return;
            }
        }


        if (UserManager.get().getSex() == 0) {
            if (sweetValue < 0.4) {
                showSweetDialog(0);
                return;
            }
        } else {
            if (sweetValue < 0.4) {
                showSweetDialog(0);
                return;
            }
        }
        PermissionUtils.request(getActivity(), new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    IMHelper.toChatVideoCall(getActivity(), chatInfo.getChatName(), chatInfo.getId(), chatInfo.getLogo(), 1, 1);
                }
            }
        }, "android.permission.RECORD_AUDIO", "android.permission.CAMERA");


    }

    @Override
    public void onMultiSelectChanged(boolean shouldSendInvite, boolean shouldLoadUserDetail) {
        // The two flags are independent. One sends a type "1" message with empty data, the other
        // refreshes the profile row at item 0.
        if (shouldSendInvite) {
            sendImMessage(chatInfo.getId(), "1", "", 0);
        }
        if (shouldLoadUserDetail) {
            loadUserDetail();
        }
    }

    @Override
    public void onClearInput() {
        // Delegates clearing to the input layout owned by ChatView.
        chatView.getInputLayout().clearInput();
    }

    @Override
    public void onOpenAlbum() {

        // The sweet threshold applies here only to sex value 1. Sex value 0 goes straight to the
        // storage and camera permission request, and the picker opens on grant.
        if (PopupHelper.shouldIntercept(getActivity())) {
            return;
        }

        if (UserManager.get().getSex() == 1) {
            if (sweetValue < 0.4) {

                showSweetDialog(0);
                return;
            }
        }

        PermissionUtils.request(getActivity(), new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    openImagePicker();
                }
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");


    }

    @Override
    public void onInputText(String userId) {

        // The id must be numeric text, because Integer.parseInt throws NumberFormatException
        // otherwise.
        Intent intent = new Intent(getActivity(), UserDynamicActivity.class);
        intent.putExtra("userId", Integer.parseInt(userId));
        startActivity(intent);

    }

    @Override
    public void onShowPanel() {

        // Only opens KJCallActivity.
        startActivity(new Intent(getActivity(), KJCallActivity.class));

    }

    @Override
    public void onTakePhoto() {
        // Sex value 0 gets the invite-capable gift popup, which also receives sweetValue. Any
        // other value gets the plain gift popup, where every give goes to sendGift.
        if (UserManager.get().getSex() == 0) {
            PopupHelper.showInviteGiftPopup(getActivity(), sweetValue, new ChatGiftPopView.GiftCallback() {
                @Override
                public void onCharge() {

                    Intent intent = new Intent(mContext, MyCoinActivity.class);
                    mContext.startActivity(intent);

                }

                @Override
                public void onGive(Gift gift, int count, int giveMode) {

                    // giveMode 1 is the invite path. Any other mode buys the gift directly through
                    // sendGift with no invite message to remove.
                    if (giveMode == 1) {
                        //邀请礼物
                        if (PopupHelper.shouldIntercept(getActivity())) {
                            return;
                        }
                        if (onlineStatus != 1) {
                            ToastUtil.toastCenterMessage("当前该用户未在线，请稍后再试");
                            return;
                        }
                        // Per-partner cooldown based on a timestamp stored in UserManager, where 0
                        // means never invited. Example: the last invite at t and a retry at t+45 s
                        // shows the cooldown toast. A retry at t+61 s sends again and stores the
                        // new time. The first invite shows no success toast.
                        long times = UserManager.get().getInviteGift(chatInfo.getId());

                        if (times == 0) {
                            UserManager.get().putInviteGift(chatInfo.getId(), System.currentTimeMillis());
                            MessageInfo invite = MessageBuilder.createGiftMessage(chatInfo.getId(), gift, count);
                            chatView.sendMessage(invite, false);
                        } else {

                            if (System.currentTimeMillis() - times > 60000L) {
                                ToastUtil.toastCenterMessage("礼物邀请成功");
                                UserManager.get().putInviteGift(chatInfo.getId(), System.currentTimeMillis());
                                MessageInfo invite = MessageBuilder.createGiftMessage(chatInfo.getId(), gift, count);
                                chatView.sendMessage(invite, false);
                            } else {
                                ToastUtil.toastCenterMessage("邀请送礼正在冷却中，请稍后再试");
                            }


                        }

                    } else {
                        sendGift(gift, count, false, null);
                    }


                }
            });
        } else {
            PopupHelper.showGiftPopup(getActivity(), 2, new ChatGiftPopView.GiftCallback() {
                @Override
                public void onCharge() {

                    Intent intent = new Intent(mContext, MyCoinActivity.class);
                    mContext.startActivity(intent);

                }

                @Override
                public void onGive(Gift gift, int count, int giveMode) {

                    sendGift(gift, count, false, null);


                }
            });
        }

    }


    @Override
    public void onTextChanged(String id) {

        // Parses the id to int the same way onInputText does, but opens UserDetailsActivity.
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        intent.putExtra("userId", Integer.parseInt(id));
        startActivity(intent);
    }

    @Override
    public void onAvatarClick(View view, MessageInfo messageInfo) {

        // Prefers the file path resolved from the data Uri and falls back to the Uri's raw path
        // when that is empty.
        String imgPath = FileUtil.getPathFromUri(messageInfo.getDataUri());
        if (StringUtils.isEmpty(imgPath)) {
            imgPath = messageInfo.getDataUri().getPath();
        }

        // Opens a two-item viewer: the message's data path and the local path. ImageTransformer
        // serves as the loader for each item, and target loading is disabled.
        Mojito.with(getActivity())
                .urls(messageInfo.getDataPath(), imgPath)
                .views(view)
                .setMultiTargetEnableLoader(new MultiContentLoader() {
                    @NonNull
                    @Override
                    public ContentLoader providerLoader(int i) {
                        return new ImageTransformer();
                    }

                    @Override
                    public boolean providerEnableTargetLoad(int i) {
                        return false;
                    }
                })
                .setOnMojitoListener(new OnMojitoListener() {
                    @Override
                    public void onLongImageMove(float v) {
                    }

                    @Override
                    public void onDrag(@NonNull MojitoView mojitoView, float v, float v1) {

                    }

                    @Override
                    public void onLongClick(@Nullable FragmentActivity fragmentActivity, @NonNull View view, float v, float v1, int i) {

                    }

                    @Override
                    public void onStartAnim(int i) {

                    }

                    @Override
                    public void onShowFinish(@NonNull MojitoView mojitoView, boolean b) {

                    }

                    @Override
                    public void onMojitoViewFinish(int i) {

                        // Closing the viewer releases every GSY video player.
                        GSYVideoManager.releaseAllVideos();

                    }

                    @Override
                    public void onViewPageSelected(int i) {

                    }

                    @Override
                    public void onClick(@NonNull View view, float v, float v1, int i) {

                    }
                })
                .start();

    }

    @Override
    public void onMessageLongPress(View view, int position, MessageInfo messageInfo) {

        // Uses the stored data path when present. Otherwise it takes only the first image in the
        // IM image list, prefixing relative URLs with the static host. An empty list leaves the
        // path as "".
        String imgPath = messageInfo.getDataPath();
        if (StringUtils.isEmpty(imgPath)) {

            imgPath = "";
            V2TIMImageElem imageElem = messageInfo.getTimMessage().getImageElem();
            for (V2TIMImageElem.V2TIMImage image : imageElem.getImageList()) {

                String url = image.getUrl();
                if (url.startsWith("http")) {
                    imgPath = url;
                } else {
                    imgPath = "https://static.chatapp.example" + url;

                }
                break;
            }


        }

        // Opens a single-image viewer at the given adapter position with a percent progress
        // indicator, and does not auto-load the target image.
        Mojito.with(getActivity())
                .urls(imgPath)
                .position(position, 0, 0)
                .views(view)
                .autoLoadTarget(false)
                .setProgressLoader(new InstanceLoader<IProgress>() {
                    @Override
                    public IProgress providerInstance() {
                        return new DefaultPercentProgress();
                    }
                })
                .start();
    }

    @Override
    public boolean canRevoke(MessageInfo messageInfo) {
        // Sex value 0 always gets false.
        if (UserManager.get().getSex() == 0) { //女用户不能撤回消息

            return false;
        }

        List<MessageInfo> data = chatView.getAdapter().getData();

        if (data != null && !data.isEmpty()) {

            // Scans from newest to oldest. A type 1280 message reached first allows revoking. The
            // first own message that is not type 128 allows it only if it is older than the
            // interval. Other people's messages are skipped, and an empty or exhausted list
            // returns true.
            for (int i = data.size() - 1; i >= 0; i--) {


                MessageInfo msg = data.get(i);
                if (msg.getMsgType() == 1280) {

                    return true;
                } else {

                    if (msg.isSelf()) {
                        if (msg.getMsgType() == 128)
                            continue;
                        long timestamp = msg.getTimMessage().getTimestamp();
                        // Converted to seconds before comparison. Example: with an interval of 60
                        // s, a message sent 100 s ago gives true and one sent 30 s ago gives
                        // false.
                        long current = System.currentTimeMillis() / 1000;
                        return current - timestamp > UserManager.get().getRedBagMessIntervalTime();

                    }
                }

            }

        }

        return true;
    }

    @Override
    public void onRefresh() {

        // Only opens the recharge dialog, with mode 4.
        PopupHelper.showRechargeDialog(getActivity(), 4);

    }

    @Override
    public void onMessageResend(MessageInfo messageInfo) {

        // Sends a fresh signal message first and then removes the failed one, so the list never
        // loses a row without a replacement.
        MessageInfo info = MessageBuilder.createSignalMessage(chatInfo.getId());
        chatView.sendMessage(info, false);
        chatView.removeMessage(messageInfo);
    }

    @Override
    public void onHideMore() {

        startActivity(new Intent(getActivity(), MyUserDetailActivity.class));

    }

    @Override
    public void onSelectModeChanged() {

    }

    @Override
    public void onMessageDelete(MessageInfo messageInfo) {

        int messageType = messageInfo.getMsgType();
        // Type 128 messages are not reported to the server.
        if (messageType == 128) { //自定义消息不进行同步

            return;
        }
        boolean isFirst = false;
        // Only text messages can set the flag. The flag is 1 when cloudCustomData is exactly
        // "FirstMessage".
        if (messageType == 0) { // 文本消息

            V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
            String data = v2TIMMessage.getCloudCustomData();
            if (data.equals("FirstMessage")) {

                isFirst = true;
            }
        }
        String message = ImNotifyManager.getMessageContent(messageInfo.getTimMessage());
        // Content is sent Base64-encoded as messageType "2", which is the only type for which
        // sendImMessage adds the flag field.
        sendImMessage(chatInfo.getId(), "2", Base64Utils.encode(message.getBytes()), isFirst ? 1 : 0);
    }

    @Override
    public void onEmojiClick() {
        // Shows sweet details using the current rounded value and the partner avatar.
        PopupHelper.showSweetDetailPopup(getActivity(), sweetValue, chatInfo.getLogo());
    }


    @Override
    public void onShowEmoji() {

    }

    @Override
    public void onShowMore() {

    }

    @Override
    public void onProgressUpdate(MessageInfo bubble, int type) {

        // Type -2 is skipped. Any other type is forwarded as the messageType string, with the
        // content sent as plain text rather than Base64.
        if (type == -2)
            return;
        String message = ImNotifyManager.getMessageContent(bubble.getTimMessage());
        sendImMessage(chatInfo.getId(), type + "", message, 0);
    }

    @Override
    public void onSpanClick(int click, String data) {

    }

    // 返回0表示允许发送，其余值表示拦截
    @Override
    public int checkCanSend(MessageInfo messageInfo) {
        // For sex value 1: type 128 is always allowed. Below a sweet value of 200 the sender needs
        // at least textFee coins, otherwise the recharge dialog opens and 13 is returned. From 200
        // up, sending is free. Example: sweet 150, gold 1, textFee 2 gives 13.
        if (UserManager.get().getSex() == 1) {
            if (messageInfo.getMsgType() == 128) {
                return 0;
            }
            if (sweetValue < 200.0) {
                if (UserManager.get().getGold() >= textFee) {
                    return 0;
                }
                PopupHelper.showRechargeDialog(getActivity(), 4);
                return 13;
            }
            return 0;
        }
        if (UserManager.get().getSex() == 0) {
            // For sex value 0, only the interception popup can block sending, and it returns -2.
            // Any other sex value returns -1.
            if (PopupHelper.shouldIntercept(getActivity())) {
                return -2;
            }
            return 0;
        }
        return -1;
    }

    @Override
    public void updateUnread(int unread) {
        // The reported count is ignored; updateUnreadCount recomputes it from all conversations.
        updateUnreadCount();

    }

    @Override
    public void onSendLocation(String userId, String type, String data) {

        // Posts a doMessage request with the given type and data while a blocking "inviting"
        // progress is shown. The reply body is discarded, and only a toast reports the result.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("oppositeId", userId);
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("messageType", type);
        jsonObject.put("messageData", data);

        RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, true, "邀请中..."))
                .subscribe(new ResponseObserver<Object>() {


                    @Override
                    public void onSuccess(String resultMsg, Object o) {

                        ToastUtil.toastShortMessage("成功发起邀请真人认证");
                    }

                    @Override
                    public void onError(String msg) {

                        ToastUtil.toastShortMessage(msg);

                    }
                });


    }

    @Override
    public void onDestroy() {
        // Undoes initChatInfo and onTextDeleted. chatView may still be null if initView never ran,
        // so it is checked before release.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MessageInfoUtil.setOnDeleteChangeListener(null);
        if (chatView != null) {
            chatView.release();
        }
        ConversationManager.getInstance().removeUnreadWatcher(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops voice playback when leaving the screen, so audio does not continue in the
        // background.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fees and online status are fetched again on every resume, so values changed elsewhere
        // are picked up when returning.
        loadOtherUserInfo();
        chatView.updateCallList();
    }

    // 获取对方资费与在线状态
    private void loadOtherUserInfo() {
        // Only the partner id is sent. On success the three fees and onlineStatus overwrite the
        // fields, and the title bar shows the latest and current online state. Errors show a toast
        // and keep the previous values.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userId", chatInfo.getId());

        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {


                    @Override
                    public void onError(String msg) {

                        ToastUtil.toastShortMessage(msg);

                    }

                    @Override
                    public void onSuccess(String resultMsg, UserInfo userInfo) {

                        textFee = userInfo.getTextFee();
                        voiceFee = userInfo.getVoiceFee();
                        videoFee = userInfo.getVideoFee();
                        onlineStatus = userInfo.getIsOnline();
                        chatView.updateTitleBar(userInfo.getIsLatelyOnline(), userInfo.getIsOnline());
                    }
                });


    }

    // 加载笃定值，首次加载时拉取历史消息
    private void loadSweetData() {
        // Asks for the sweet value between the current user and the partner. It runs from initView
        // and again 1 s after each forwarded message.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("oppositeId", chatInfo.getId());
        jsonObject.put("userId", UserManager.get().getId());

        RetrofitHelper.getApiService().getSweetData(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {


                    @Override
                    public void onError(String msg) {

                        // On error, history still loads once, with 1 as the second argument, so
                        // the chat is never left empty. sweetValue keeps its old value.
                        if (sweetDataPending) { //加载失败也拉取历史消息

                            sweetDataPending = false;
                            chatView.loadHistory(null, 1);
                        }


                    }

                    @Override
                    public void onSuccess(String resultMsg, CommonResult.SweetData sweetData) {

                        if (sweetDataPending) {// 拉取一次历史消息

                            sweetDataPending = false;
                            // The first successful reply passes the raw server value to
                            // loadHistory before it is stored and rounded below.
                            chatView.loadHistory(null, sweetData.getSweetValue());
                            chatView.updateCallList();


                        }
                        sweetValue = sweetData.getSweetValue();

                        updateSweetValue();

                    }
                });


    }


    // 更新进度条显示
    private void updateSweetValue() {
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding to one
        // decimal. Example: 0.35 is held as 0.3499…, so it becomes 0.3, which is below the 0.4
        // gate.
        BigDecimal bigDecimal = new BigDecimal(sweetValue);
        sweetValue = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The field is always updated, but the progress bar is touched only while the activity is
        // alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            chatView.updateProgress(sweetValue);
        }
    }

    // 收到邀请类消息时刷新对方信息
    private void handleCustomMessage(MessageInfo msg) {


        // Only custom messages are parsed. Type "2" refreshes fees and online status through
        // loadOtherUserInfo.
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {

            V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
            CustomMessage customMessage1 = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
            String type = customMessage1.getType();
            if ("2".equals(type)) { //邀请了

                loadOtherUserInfo();
            }

        }


    }

    // 处理礼物消息
    private void handleGiftMessage(MessageInfo msg) {
        // For custom type "9", giftCode is parsed as an int, so non-numeric codes throw. Codes
        // above 201 load an SVGA animation from a path built from the code. Example: 205 plays,
        // 150 does not.
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {

            V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                String jsonContent = customMessage.getContent();
                JSONObject jsonObject = JSON.parseObject(jsonContent);
                int gift = Integer.parseInt(jsonObject.getString("giftCode"));
                if (gift > 201) {
                    SvgaLoader.load(svgaImageView, "https://static.chatapp.example/app/gift/" + gift + ".svga");
                }
            }

        }
    }

    // 处理服务器返回的笃定数据
    private void handleSweetData(CommonResult.SweetData sweetData) {
        // The reply may arrive after the screen has gone, so it returns early when the activity or
        // chatView is missing.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (chatView == null)
            return;

        // The task reward popup appears only for sex value 1 and only when the reply carries a
        // positive taskId.
        if (sweetData.getTaskId() > 0 && UserManager.get().getSex() == 1) {

            PopupHelper.showTaskRewardPopup(getActivity(), sweetData, 0, null);
        }
    }

    // 笃定值不足时提示，可直接送礼
    private void showSweetDialog(int type) {
        // Confirming opens the plain gift popup, whose gives go through sendGift. Cancel does
        // nothing.
        PopupHelper.showSweetLimitPopup(getActivity(), type, new SweetDialogPopup.OnActionListener() {
            @Override
            public void onConfirm() {
                PopupHelper.showGiftPopup(getActivity(), 2, new ChatGiftPopView.GiftCallback() {
                    @Override
                    public void onCharge() {

                        Intent intent = new Intent(mContext, MyCoinActivity.class);
                        mContext.startActivity(intent);

                    }

                    @Override
                    public void onGive(Gift gift, int count, int giveMode) {

                        sendGift(gift, count, false, null);

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEvent event) {

        // Type 0 adds the call message only when its target is the current partner. Type 1 removes
        // it only when it came from the partner. Events for other chats are ignored.
        if (event.getType() == 0) { //发送通话消息

            if (event.getMsgInfo() != null) {

                if (event.getToId().equals(chatInfo.getId())) {

                    chatView.getAdapter().addData(event.getMsgInfo());

                }
            }

        } else if (event.getType() == 1) { //收到通话消息

            if (event.getMsgInfo() != null) {
                if (event.getFromId().equals(chatInfo.getId())) {

                    chatView.getAdapter().remove(event.getMsgInfo());
                }

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDegree(final EventBusMode mode) {

        // Code 8 carries text, which is cast to String and sent as a text message. Other payload
        // types would throw ClassCastException.
        if (mode.getCode() == 8) {

            MessageInfo emojiInfo = MessageInfoUtil.buildTextMessage((String) mode.getObject());
            chatView.sendMessage(emojiInfo, false);

        }
    }


    @Override
    public void onVoiceMode() {
        // Opens a web page without a title bar, with the user's pass token and id appended as
        // query parameters.
        NoTitleWebActivity.start(getActivity(), "https://activity.webapp.example/activity/pages/videoKeepLooking.html?passToken=" + UserManager.get().getPassToken() + "&userId=" + UserManager.get().getId());

    }

    @Override
    public void onKeyboardMode() {
        // Only opens TaskActivity.
        startActivity(new Intent(getActivity(), TaskActivity.class));
    }

    @Override
    public void onMessageCopy(MessageInfo messageInfo) {
        // Mirrors checkCanSend. Type 128 messages cost nothing, and only sex value 1 below a sweet
        // value of 200 pays textFee. Example: 10 coins and textFee 2 leave 8. The deduction is
        // local, and a later server reply may overwrite it.
        if (messageInfo.getMsgType() == 128) { //自定义消息不扣费

            return;
        }
        int sex = UserManager.get().getSex();
        if (sex == 1 && sweetValue < 200.0) {
            int gold = UserManager.get().getGold();
            UserManager.get().setGold(gold - textFee);
        }

    }

    //发送消息
    private void sendImMessage(String toUserId, String typeMessage, String extraData, int flag) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oppositeId", toUserId);
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("messageType", typeMessage);
        jsonObject.put("messageData", extraData);
        if ("2".equals(typeMessage)) {

            jsonObject.put("flag", flag);
        }

        RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {

                    @Override
                    public void onSuccess(String resultMsg, CommonResult.SweetData baseResult) {

                        if (baseResult != null) {

                            // The server balance is applied only when it is not above the local
                            // gold, so these replies never raise the local coins. Example: local
                            // 100 and server 98 gives 98, while server 120 leaves 100 and the
                            // cowry unchanged.
                            if (baseResult.getCoin() <= UserManager.get().getGold()) {
                                UserManager.get().setCowry(baseResult.getCowry());
                                UserManager.get().setGold(baseResult.getCoin());
                            }
                            sweetValue = baseResult.getSweetValue();
                            updateSweetValue();
                            handleSweetData(baseResult);
                            //当是男用户且通话币不足时
                            if (UserManager.get().getSex() == 1 && AVCallManager.getInstance().isSpeedMatch()) {

                                int voiceGold = 30;
                                if (AVCallManager.getInstance().getCurType() == 2) {
                                    voiceGold = 50;
                                }
                                if (UserManager.get().getGold() < voiceGold) {

                                    AVCallManager.getInstance().onStopCall();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

    }

    // 同步礼物消息，成功后发送
    private void sendGiftMessage(MessageInfo giftMessage) {

        JSONObject jsonObject = new JSONObject();
        // Only type 128 messages with custom type "9" are recorded. Any other message is never
        // sent.
        if (giftMessage.getMsgType() == 128) {

            V2TIMCustomElem customElem = giftMessage.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                String jsonContent = customMessage.getContent();
                JSONObject gift = JSON.parseObject(jsonContent);

                JSONObject giftData = new JSONObject();
                int giftNumber = gift.getInteger("giftValue");
                int coins = gift.getInteger("giftprice");
                String code = gift.getString("giftCode");
                giftData.put("giftId", code);
                giftData.put("num", giftNumber);
                giftData.put("giftprice", coins);
                // The type field is "1" for invite gifts and "0" otherwise. num comes from
                // giftValue and giftprice from the content JSON.
                giftData.put("type", customMessage.isInvite() ? "1" : "0");

                jsonObject.put("messageType", 5);
                jsonObject.put("messageData", giftData.toJSONString());
                jsonObject.put("userId", UserManager.get().getId());
                jsonObject.put("oppositeId", chatInfo.getId());

                RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new ResponseObserver<CommonResult.SweetData>() {

                            @Override
                            public void onSuccess(String resultMsg, CommonResult.SweetData baseResult) {

                                // The gift appears in the chat only after the server accepted it.
                                // It is sent first, and then its animation may start.
                                chatView.sendMessage(giftMessage, false);
                                handleGiftMessage(giftMessage);
                                // Same balance, sweet value and speed-match handling as in
                                // sendImMessage. On error, only a toast appears and the message is
                                // not sent.
                                if (baseResult.getCoin() <= UserManager.get().getGold()) {
                                    UserManager.get().setCowry(baseResult.getCowry());
                                    UserManager.get().setGold(baseResult.getCoin());
                                }
                                sweetValue = baseResult.getSweetValue();
                                updateSweetValue();
                                handleSweetData(baseResult);
                                //当是男用户且通话币不足时
                                if (UserManager.get().getSex() == 1 && AVCallManager.getInstance().isSpeedMatch()) {

                                    int voiceGold = 30;
                                    if (AVCallManager.getInstance().getCurType() == 2) {
                                        voiceGold = 50;
                                    }
                                    if (UserManager.get().getGold() < voiceGold) {

                                        AVCallManager.getInstance().onStopCall();
                                    }
                                }
                            }

                            @Override
                            public void onError(String msg) {

                                ToastUtil.toastShortMessage(msg);
                                "金币不足".equals(msg);
                            }
                        });

            }

        }

    }

    private void sendImageMessage(Uri imgUri) {
        // Builds the image message from the picked Uri, with true as the second argument, and
        // sends it at once.
        MessageInfo imgInfo = MessageInfoUtil.buildImageMessage(imgUri, true);

        chatView.sendMessage(imgInfo, false);
    }

    private void sendVideoMessage(Uri videoUri) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(getActivity(), videoUri);
            // The duration metadata is in milliseconds. Missing metadata makes parseLong throw
            // NumberFormatException, which the catch below does not handle.
            long duration = Long.parseLong(
                    media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // getFrameAtTime takes microseconds. Example: 9000 ms gives (3000+1)*1000 = 3,001,000
            // µs, about a third of the way in. If that fails, the frame at 1 µs is used.
            Bitmap bitmap = media.getFrameAtTime(((int) duration / 3 + 1) * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            // The thumbnail is saved under "JCamera", and its width and height become the video
            // message's dimensions.
            String targetPath = FileUtil.saveBitmap("JCamera", bitmap);
            MessageInfo info = MessageInfoUtil.buildVideoMessage(targetPath, videoUri,
                    bitmap.getWidth(), bitmap.getHeight(), duration);

            chatView.sendMessage(info, false);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First syncs the balance with a blocking progress, then stores cowry and gold from the reply.
     * Cost is giftValue times number. Example: 10 × 3 = 30 against 25 coins opens the recharge
     * dialog and stops here.
     */
    public void sendGift(Gift gift, int number, boolean isDelete, MessageInfo message) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onSynData(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {

                    @Override
                    public void onError(String msg) {

                        ToastUtil.toastShortMessage(msg);

                    }

                    @Override
                    public void onSuccess(String resultMsg, UserValueResult.UserValue userValue) {
                        UserManager.get().setCowry(userValue.getCowry());
                        UserManager.get().setGold(userValue.getCoin());


                        int coin = gift.getGiftValue() * number;
                        if (coin > UserManager.get().getGold()) {
                            PopupHelper.showRechargeDialog(mContext, 2);
                            return;
                        }
                        // With isDelete true, the original invite message is removed only after
                        // the balance check has passed.
                        if (isDelete) {
                            chatView.removeMessage(message);
                        }

                        // isDelete is passed to the builder as well, and sendGiftMessage reads it
                        // back through isInvite when it sets the type field.
                        MessageInfo info = MessageBuilder.createGiftInviteMessage(chatInfo.getId(), gift.getGiftId(), gift.getGiftName(), gift.getGiftValue(), number, isDelete);
                        sendGiftMessage(info);
                    }
                });

    }
}
