/*
 * Drives a one-to-one chat screen on the IM SDK: it pages history into the adapter, shows new
 * messages from the bound peer, applies read receipts and sends outgoing messages. bindChatInfo
 * must run first, since it stores chatInfo and registers advancedMsgListener, which stopMedia
 * removes again. sendMessage asks the optional action listener for an action type, then either
 * stores the message only locally or sends it. Text and audio go through content review first, and
 * images and video through an object-storage upload whose listener classes finish the send.
 * History pages are reversed, filtered against the peer intimacy in callLevel and prepended, and
 * read reports are throttled to one per READ_REPORT_INTERVAL_MS.
 */
package com.renviren.btjyv.chat.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.Review;
import com.tencent.gift.bean.CustomMsg;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.chat.callback.ChatEventListener;
import app.chat.callback.MessageActionListener;
import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import app.util2.TextFormatUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.google.gson.Gson;

public class ChatView extends BaseChatView {


    public static final String TAG = "ChatView";

    public static final int MSG_TYPE_UNUSED = 13;

    /**
     * action 类型：敏感消息，仅插入本地
     */
    public static final int ACTION_SENSITIVE = 12;
    /**
     * Written as the SDK message's local custom data by insertLocalMessage: Sensitive for
     * ACTION_SENSITIVE and Local for every other local action type.
     */
    public static final String SENSITIVE_CUSTOM_DATA = "Sensitive";
    public static final String LOCAL_CUSTOM_DATA = "Local";

    public static final String FIRST_MESSAGE = "FirstMessage";
    /**
     * Messages requested per history page; a page that converts to fewer than this counts as the
     * last, e.g. 30 requested and 12 returned ends paging.
     */
    public static final int PAGE_SIZE = 30;
    // 已读上报的最小间隔（毫秒）
    public static final int READ_REPORT_INTERVAL_MS = 1000;
    /**
     * Set by bindChatInfo; the send paths, loadHistory and incoming-message handling return early
     * while it is null.
     */
    public ChatInfo chatInfo;
    /**
     * Optional; when null, sendMessage treats every message as ACTION_SEND_NORMAL, and each
     * listener call in this class is guarded against null.
     */
    public MessageActionListener actionListener;
    // 页码
    public int historyLoadCount = 0;
    /**
     * Cleared by processHistoryMessages when a short page arrives; while false, onRefresh only
     * finishes the refresh and loads nothing.
     */
    public boolean hasMoreHistory = true;

    /**
     * action 类型：正常发送
     */
    public static final int ACTION_SEND_NORMAL = 0;
    /**
     * action 类型：不发送
     */
    public static final int ACTION_IGNORE = -1;
    public static final int ACTION_UNUSED_NEG = -2;
    /**
     * Set by filterByIntimacy when it keeps an unexpired message under the intimacy limit; it
     * gates whether expired messages are deleted, and nothing in this class clears it.
     */
    public boolean intimacyFiltered;

    public ChatView(@NonNull Context context) {
        super(context);
    }

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes the same listener instance that bindChatInfo registered, so receipts and new
     * messages stop reaching this view.
     */
    @Override
    public void stopMedia() {
        super.stopMedia();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }

    /**
     * Stores chatInfo, delegates, then registers advancedMsgListener; stopMedia is the matching
     * call that unregisters it.
     */
    @Override
    public void bindChatInfo(ChatInfo info, ChatEventListener listener) {
        chatInfo = info;
        super.bindChatInfo(info, listener);
        //在聊天界面内监听消息变化通知
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    /**
     * Uses the adapter's first item as the anchor, because older pages are prepended at index 0,
     * so each pull fetches the page before what is shown; an empty adapter passes null, which
     * loadHistory treats as a reload.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (hasMoreHistory) {
            MessageInfo lastMessage = null;
            if (adapter.getItemCount() > 0) {
                lastMessage = adapter.getItem(0);
            }
            loadHistory(lastMessage, callLevel);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The listener's getMessageType picks the route: ACTION_IGNORE drops the message,
     * ACTION_SEND_NORMAL sends it, and any other value, such as ACTION_SENSITIVE, stores it only
     * locally under that action type.
     */
    @Override
    public void sendMessage(final MessageInfo msg, final boolean isResend) {
        int actionType = actionListener == null ? ACTION_SEND_NORMAL : actionListener.getMessageType(msg);
        if (actionType == ACTION_IGNORE) {
            return;
        }

        if (actionType == ACTION_SEND_NORMAL) {
            sendNormalMessage(msg, isResend, actionListener);
        } else {
            sendLocalMessage(msg, isResend, actionListener, actionType);
        }
    }

    public void setMessageActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }



    /**
     * @param typingLevel 对方亲密度
     */
    @Override
    public void updateProgress(double typingLevel) {
        // callLevel is what filterByIntimacy compares with the user's intimacy limit and what
        // sendNormalMessage writes into the intimacy field of custom messages.
        callLevel = typingLevel;
        super.updateProgress(typingLevel);
    }

    /**
     * Custom messages that are typing notifications or online-ignored dialing signals are consumed
     * here and never reach onNewMessage; every other new message does.
     */
    public final V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
            //收到已读回执，修改消息的已读状态
            onReadReceipts(receiptList);
        }

        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                if (MessageInfoUtil.isTyping(msg.getCustomElem().getData())) {
                    handleTyping();
                    return;
                } else if (MessageInfoUtil.isOnlineIgnoredDialing(msg.getCustomElem().getData())) {
                    return;
                }
            }
            onNewMessage(msg);
        }
    };
    /**
     * Throttle state for reportReadThrottled: the time in ms of the last report, and whether a
     * delayed report may still be queued.
     */
    public long lastReadReportTime = 0;
    public boolean readReportAllowed = true;
    /**
     * Runs the delayed read report; a Handler built with no arguments is bound to the looper of
     * the thread that constructs the view.
     */
    public final ChatHandler reportHandler = new ChatHandler();

    private void handleTyping() {

    }

    /**
     * Adds nothing to Handler; it is used only for postDelayed.
     */
    public static class ChatHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }


    /**
     * Returns with no effect on a null chatInfo or message, or on a message already sending.
     * Otherwise the message is marked as the user's own and read, and stored locally with the
     * current user as sender. For types below 256 it is shown, and it is added to the adapter only
     * when it is not a resend.
     */
    private void sendLocalMessage(MessageInfo messageInfo, boolean isResend, MessageActionListener listener, int actionType) {
        if (chatInfo == null) {
            return;
        }
        if (messageInfo == null) {
            return;
        }
        if (messageInfo.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }
        messageInfo.setSelf(true);
        messageInfo.setRead(true);
        //插入消息到本地数据库
        insertLocalMessage(messageInfo, chatInfo.getId(), UserManager.get().getId() + "", listener, actionType);
        if (messageInfo.getMsgType() < 256) {
            // This status is set after insertLocalMessage is called; the insert callback sets the
            // status again when it reports.
            messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            if (!isResend) {
                adapter.addData(messageInfo);
            }
        }
        return;
    }

    /**
     * Tags the SDK message's local custom data and inserts it into local C2C storage for receiver
     * and sender. On success the item becomes SEND_SUCCESS and onProgressUpdate gets the action
     * type. On error onSpanClick gets the code and description and the status becomes SEND_FAIL.
     */
    private void insertLocalMessage(MessageInfo messageInfo, String receiver, String sender, MessageActionListener listener, int actionType) {
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
        if (actionType == ACTION_SENSITIVE) {
            v2TIMMessage.setLocalCustomData(SENSITIVE_CUSTOM_DATA);
        } else {
            //添加 local 标记
            v2TIMMessage.setLocalCustomData(LOCAL_CUSTOM_DATA);
        }
        String msgID = V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(v2TIMMessage, receiver, sender, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                adapter.notifyItemChanged(adapter.getItemPosition(messageInfo));
                // The listener is optional, so it is called only when one was given.
                if (listener != null) {
                    listener.onProgressUpdate(messageInfo, actionType);
                }
            }

            @Override
            public void onError(int code, String desc) {
                //更新adapter
                adapter.notifyItemChanged(adapter.getItemPosition(messageInfo));
                if (listener != null) {
                    listener.onSpanClick(code, desc);
                }

                messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            }
        });
        // The ID comes from the insert call's return value, not from the callback.
        messageInfo.setId(msgID);
    }


    /**
     * Reports at most once per READ_REPORT_INTERVAL_MS. If the last report was 1400 ms ago it
     * reports now. If it was only 400 ms ago, it schedules one report in 1000 - 400 = 600 ms and
     * sets readReportAllowed false. Further calls inside that window only log and return, until
     * the delayed run reports, stamps the time and allows scheduling again.
     */
    private void reportReadThrottled(String userId, String groupId) {
        long currentTime = System.currentTimeMillis();
        long intervalFromLastReport = currentTime - lastReadReportTime;
        if (intervalFromLastReport >= READ_REPORT_INTERVAL_MS) {
            reportRead(userId, groupId);
            lastReadReportTime = currentTime;
        } else {
            if (!readReportAllowed) {
                TUIKitLog.d(TAG, "limitReadReport : Reporting , please wait.");
                return;
            }
            long autoReportDelay = READ_REPORT_INTERVAL_MS - intervalFromLastReport;
            TUIKitLog.d(TAG, "limitReadReport : Please retry after " + autoReportDelay + " ms.");
            readReportAllowed = false;
            reportHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportRead(userId, groupId);
                    lastReadReportTime = System.currentTimeMillis();
                    readReportAllowed = true;
                }
            }, autoReportDelay);
        }
    }

    /**
     * Converts a fetched page and prepends it; the copy is reversed before conversion, so it goes
     * in at index 0 in the opposite order of the SDK list. A page that converts to fewer than
     * PAGE_SIZE messages is the last. Then, except in the chat whose ID is administrator, an empty
     * MessageInfo of type 1280 is put first and paging stops. onMultiSelectChanged gets isReload
     * and the last-page flag.
     */
    private void processHistoryMessages(List<V2TIMMessage> msgs, boolean isReload) {
        List<V2TIMMessage> reversedMsgs = new ArrayList<>(msgs);
        Collections.reverse(reversedMsgs);
        List<MessageInfo> newMsgs = MessageInfoUtil.TIMMessages2MessageInfos(reversedMsgs, false);
        final boolean isLastPage = newMsgs.size() < PAGE_SIZE;
        if (isLastPage && !"administrator".equals(chatInfo.getId())) {
            MessageInfo hello = new MessageInfo();
            hello.setMsgType(1280);
            newMsgs.add(0, hello);
        }

        // filterByIntimacy may drop expired and already-shown messages before they reach the
        // adapter.
        adapter.addData(0, filterByIntimacy(newMsgs));
        if (actionListener != null) {
            actionListener.onMultiSelectChanged(isReload, isLastPage);
        }
        refreshLayout.finishRefresh();
        if (isLastPage) {
            //如果消息拉取完了，则不再触发加载更多
            hasMoreHistory = false;
        }
    }

    /**
     * Filters only when callLevel is below the user's intimacy limit and the chat is not
     * administrator. Type-1280 items are always kept. Any other message has expired once its age
     * in seconds reaches the push interval: now 10000 s, sent 9000 s, interval 600 gives 1000 >=
     * 600, so it is dropped. Expired messages are deleted and the filtered list returned only if
     * intimacyFiltered is set and something expired; otherwise the input list comes back
     * unchanged, expired ones included.
     */
    private List<MessageInfo> filterByIntimacy(List<MessageInfo> msgs) {
        //小助手不过滤亲密度！
        if ("administrator".equals(chatInfo.getId())) {
            return msgs;
        }
        if (callLevel < UserManager.get().getIntimacyLimit()) {
            List<V2TIMMessage> removeMsg = new ArrayList<>();
            List<MessageInfo> newMsgs = new ArrayList<>();
            long nowTime = System.currentTimeMillis() / 1000;
            for (MessageInfo messageInfo : msgs) {
                if (messageInfo.getMsgType() == 1280) {
                    newMsgs.add(messageInfo);
                } else {
                    //判断推送时间
                    if (nowTime - messageInfo.getMsgTime() >= UserManager.get().getPushIntervalTime()) {
                        //该消息已过期，删除。
                        removeMsg.add(messageInfo.getTimMessage());
                    } else {
                        newMsgs.add(messageInfo);
                        intimacyFiltered = true;
                    }
                }
            }
            if (intimacyFiltered && !removeMsg.isEmpty()) {
                //删除被过滤的消息
                V2TIMManager.getMessageManager().deleteMessages(removeMsg, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });

                //过滤掉adapter中已经上屏的消息
                if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                    // Drops any kept message whose ID matches an item already in the adapter, so a
                    // page that overlaps what is shown is not added twice.
                    List<MessageInfo> tmpMsgs = new ArrayList<>();
                    for (MessageInfo msg : newMsgs) {
                        for (MessageInfo existMsg : adapter.getData()) {
                            if (msg.getId().equals(existMsg.getId())) {
                                tmpMsgs.add(msg);
                                break;
                            }
                        }
                    }
                    newMsgs.removeAll(tmpMsgs);
                }
                return newMsgs;
            }
        }
        return msgs;
    }

    /**
     * For C2C chats, marks the peer's messages read and calls onSelectModeChanged(isReload)
     * whether that succeeds or fails; the page is processed at once, without waiting for that
     * result.
     */
    private void onHistoryLoaded(List<V2TIMMessage> msgs, boolean isReload) {
        if (chatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            //设置 C2C 单聊消息已读上报
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (actionListener != null) {
                        actionListener.onSelectModeChanged(isReload);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    if (actionListener != null) {
                        actionListener.onSelectModeChanged(isReload);
                    }
                }
            });
        }
        processHistoryMessages(msgs, isReload);
    }

    /**
     * 将单聊或群聊会话的消息标记为已读，单聊优先。
     *
     * @param userId 会话的 userID
     * @param groupId 会话的 groupID
     */
    public static void reportRead(String userId, String groupId) {
        // Empty means null or zero length, per TextUtils.isEmpty; when both IDs are empty nothing
        // is reported and only an error is logged.
        if (!TextUtils.isEmpty(userId)) {
            TUIKitLog.i(TAG, "C2C message ReadReport userId is " + userId);
            markC2CMessageRead(userId);
        } else if (!TextUtils.isEmpty(groupId)) {
            TUIKitLog.i(TAG, "Group message ReadReport groupId is " + groupId);
            markGroupMessageRead(groupId);
        } else {
            TUIKitLog.e(TAG, "ReadReport failed : userId and groupId are both empty.");
        }
    }


    /**
     * The outcome is only logged; callers get no result.
     */
    public static void markC2CMessageRead(final String userId) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIKitLog.e(TAG, "markC2CMessageAsRead setReadMessage success");
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "markC2CMessageAsRead setReadMessage failed, code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * As with the C2C variant, success or failure is only logged.
     */
    public static void markGroupMessageRead(final String groupId) {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIKitLog.d(TAG, "markGroupMessageAsRead success");
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "markGroupMessageAsRead failed, code = " + code + ", desc = " + desc);
            }
        });
    }


    /**
     * Shows the message only if the view is bound, its host Activity is not finishing, the SDK
     * message converts, and its non-empty sender userID equals the chat's ID; any other message is
     * dropped. A shown message is marked read, appended, passed to onMessageForward and
     * read-reported through the throttle. getContext() is cast to Activity, so the view must sit
     * in an Activity.
     */
    public void handleIncomingMessage(V2TIMMessage message) {
        if (chatInfo != null && getContext() != null && !((Activity) getContext()).isFinishing()) {
            MessageInfo messageInfo = MessageInfoUtil.TIM2Message2MessageInfo(message);
            if (messageInfo == null) {
                return;
            }
            String peer = "";
            if (!TextUtils.isEmpty(message.getUserID()) && chatInfo.getId().equals(message.getUserID())) {
                peer = message.getUserID();
                messageInfo.setRead(true);
                adapter.addData(messageInfo);
                if (actionListener != null) {
                    actionListener.onMessageForward(messageInfo);
                }
                reportReadThrottled(peer, null);
            }
        }
    }

    /**
     * Removes the item from the adapter first, then deletes the SDK message from storage; the
     * deletion result is ignored, so the item stays off the list even if storage deletion fails.
     */
    public void deleteMessage(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        adapter.removeMessage(messageInfo);
        List<V2TIMMessage> timMessages = new ArrayList<>();
        timMessages.add(messageInfo.getTimMessage());
        V2TIMManager.getMessageManager().deleteMessages(timMessages, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * A null lastMessage means a fresh load from the newest messages, and only then is the
     * callLevel argument stored; otherwise the page before lastMessage is fetched. Only C2C chats
     * send a request. An error just finishes the refresh, and success passes lastMessage == null
     * on as isReload.
     */
    public void loadHistory(MessageInfo lastMessage, double callLevel) {
        if (chatInfo == null) {
            return;
        }
        if (lastMessage == null) {
            this.callLevel = callLevel;
        }
        V2TIMMessage timMessage = null;
        if (lastMessage != null) {
            timMessage = lastMessage.getTimMessage();
        }
        if (chatInfo.getType() == V2TIMConversation.V2TIM_C2C) {//c2c chat
            historyLoadCount++;
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE_SIZE, timMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    onHistoryMessages(v2TIMMessages, lastMessage == null);
                }

                @Override
                public void onError(int i, String s) {
                    refreshLayout.finishRefresh();
                }
            });
        }
    }

    private void onHistoryMessages(List<V2TIMMessage> v2TIMMessages, boolean isReload) {
        onHistoryLoaded(v2TIMMessages, isReload);
    }

    /**
     * Picks the newest receipt from the chat's peer and marks shown messages up to its time as
     * peer-read. The search starts from the first receipt in the list and replaces it with any
     * later-stamped receipt whose userID matches the chat ID, so for peer receipts stamped 5 and 9
     * the one at 9 is used.
     */
    public void onReadReceipts(List<V2TIMMessageReceipt> timMessageReceipts) {
        TUIKitLog.i(TAG, "onReadReport:" + timMessageReceipts.size());

        if (chatInfo == null || adapter == null) {
            TUIKitLog.w(TAG, "onReadReport unSafetyCall");
            return;
        }

        if (timMessageReceipts.size() == 0) {
            return;
        }

        //just consider the latest one
        V2TIMMessageReceipt messageReceipt = timMessageReceipts.get(0);
        for (V2TIMMessageReceipt v2TIMMessageReceipt : timMessageReceipts) {
            if (!TextUtils.equals(v2TIMMessageReceipt.getUserID(), chatInfo.getId())) {
                continue;
            }
            if (messageReceipt.getTimestamp() < v2TIMMessageReceipt.getTimestamp()) {
                messageReceipt = v2TIMMessageReceipt;
            }
        }
        markPeerRead(messageReceipt);
    }


    public void onNewMessage(V2TIMMessage msg) {
        // The same guard runs again in handleIncomingMessage; getContext() must be an Activity for
        // the cast.
        if (chatInfo == null || getContext() == null || ((Activity) getContext()).isFinishing()) {
            return;
        }
        handleIncomingMessage(msg);
    }

    /**
     * 发送普通消息
     *
     * @param messageInfo 待发送消息
     * @param isResend 是否重新发送
     */
    public void sendNormalMessage(final MessageInfo messageInfo, final boolean isResend, final MessageActionListener listener) {
        // Returns with no effect on a null chatInfo or message, or on a message already sending.
        // Otherwise it adds the current intimacy to custom messages, builds offline push data and
        // calls onMessageCopy. It then routes by type: text and audio are reviewed first, images
        // and video are uploaded first, and other types are sent at once. When a review fails, a
        // toast is shown and the message is kept locally as ACTION_SENSITIVE.
        if (chatInfo == null) {
            return;
        }
        if (messageInfo == null) {
            return;
        }
        if (messageInfo.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }
        messageInfo.setSelf(true);
        messageInfo.setRead(true);
        // A second custom element, holding the Gson JSON of a CustomMsg with callLevel as its
        // intimacy, is appended to the existing one.
        if (messageInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = new V2TIMCustomElem();
            CustomMsg customMsg = new CustomMsg();
            customMsg.setIntimacy(callLevel);
            customElem.setData(new Gson().toJson(customMsg).getBytes());
            messageInfo.getTimMessage().getCustomElem().appendElem(customElem);
        }
        //离线推送自定义数据
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        // The push extension is the Gson JSON of a container wrapping the message's getExtra()
        // string, the sender, and the current user's formatted nickname and avatar.
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = messageInfo.getExtra().toString();
        entity.sender = messageInfo.getFromUser();
        entity.nickname = TextFormatUtils.format(UserManager.get().getNickName());
        entity.faceUrl = UserManager.get().getIcon();
        containerBean.entity = entity;

        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("btjy_chat");

        if (listener != null) {
            listener.onMessageCopy(messageInfo);
        }
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            // A passing review sends the message and stores the ID the SDK returns. Otherwise the
            // toast is skipped while the Activity is finishing, and the message is inserted
            // locally as sensitive. A null chatInfo at result time stops both.
            ContentModerator.reviewContentWithOpposite(messageInfo.getTimMessage().getTextElem().getText(), chatInfo.getId(), 104, new ReviewCallback() {
                @Override
                public void onIntercept(Review result, String message) {
                    if (ChatView.this.chatInfo == null) {
                        return;
                    }
                    if (result.isInspectResult()) {
                        messageInfo.setId(sendMessageToServer(messageInfo, ChatView.this.chatInfo.getId(), v2TIMOfflinePushInfo, listener));
                    } else {
                        if (!((Activity) getContext()).isFinishing()) {
                            ToastUtil.toastCenterMessage("该消息涉及敏感信息，请重新编辑发送");
                        }
                        insertLocalMessage(messageInfo, ChatView.this.chatInfo.getId(), UserManager.get().getId() + "", listener, ACTION_SENSITIVE);
                    }
                }
            });
        } else if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_IMAGE || messageInfo.getMsgType() == MessageInfo.MSG_TYPE_VIDEO) {
            // Images upload the image element's path; videos use getDataPath().
            String filePath;
            if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
                filePath = messageInfo.getTimMessage().getImageElem().getPath();
            } else {
                filePath = messageInfo.getDataPath();
            }
            // 1.初始化COS服务
            String tmpSecretId = "YOUR_SECRET_ID";
            String tmpSecretKey = "YOUR_SECRET_KEY";
            long expiredTime = 300;
            // A new storage client and TransferManager are built for every image or video send,
            // with a credential duration of 300 and the region set below.
            ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(tmpSecretId, tmpSecretKey, expiredTime);
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setRegion("ap-beijing")
                    .isHttps(true) // 使用 HTTPS 请求
                    .builder();
            CosXmlService mCosXmlService = new CosXmlService(getContext(), serviceConfig, credentialProvider);

            // 2.使用TransferManager进行上传
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            //初始化 TransferManager
            TransferManager transferManager = new TransferManager(mCosXmlService, transferConfig);

            //上传本地文件到存储桶
            String bucket = "YOUR_BUCKET_NAME";

            //对象在存储桶中的位置标识符，即称对象键
            String cosPath = "photo/" + UUID.randomUUID().toString() + "_" + new File(filePath).getName();
            // The object key puts a random UUID before the file name, e.g. /sdcard/a.jpg gives
            // photo/<uuid>_a.jpg, so repeated uploads of one file get different keys. The task
            // reports to UploadResultListener, which starts the review and the final send.
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, filePath, null);

            cosxmlUploadTask.setCosXmlResultListener(new UploadResultListener(ChatView.this, messageInfo, v2TIMOfflinePushInfo, listener));
        } else
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_AUDIO){
            Log.d("语音发送", messageInfo.getTimMessage().getSoundElem().getPath() + "");
            // Audio is reviewed by its sound file path; the result handling matches the text
            // branch.
            ContentModerator.reviewMedia(true,messageInfo.getTimMessage().getSoundElem().getPath(), 303, new ReviewCallback() {
                @Override
                public void onIntercept(Review result, String message) {

                    if (ChatView.this.chatInfo == null) {
                        return;
                    }
                    if (result.isInspectResult()) {
                        messageInfo.setId(sendMessageToServer(messageInfo, ChatView.this.chatInfo.getId(), v2TIMOfflinePushInfo, listener));
                    } else {
                        if (!((Activity) getContext()).isFinishing()) {
                            ToastUtil.toastCenterMessage("该消息涉及敏感信息，请重新编辑发送");
                        }
                        insertLocalMessage(messageInfo, ChatView.this.chatInfo.getId(), UserManager.get().getId() + "", listener, ACTION_SENSITIVE);
                    }
                }
            });
        }else {
            if (chatInfo == null) {
                return;
            }
            messageInfo.setId(sendMessageToServer(messageInfo, chatInfo.getId(), v2TIMOfflinePushInfo, listener));
        }
        // Runs after whichever route was started, so for types below 256 the item shows as SENDING
        // while a review or upload is pending; a resend is not added again.
        if (messageInfo.getMsgType() < 256) {
            messageInfo.setStatus(MessageInfo.MSG_STATUS_SENDING);
            if (!isResend) {
                adapter.addData(messageInfo);
            }
        }

    }

    /**
     * Sends a C2C message to peer with no group ID, default priority, not online-only, plus the
     * offline push info, and returns the message ID the SDK gives at once. On error onSpanClick
     * gets the code and description and the item becomes SEND_FAIL. On success the item becomes
     * SEND_SUCCESS, takes the server timestamp as its time and is passed to onMessageDelete before
     * it refreshes.
     */
    private String sendMessageToServer(MessageInfo messageInfo, final String peer, V2TIMOfflinePushInfo v2TIMOfflinePushInfo, final MessageActionListener listener) {
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
        return V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, peer, null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false,
                v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (listener != null) {
                            listener.onSpanClick(code, desc);
                        }
                        messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        adapter.notifyItemChanged(adapter.getItemPosition(messageInfo));
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        messageInfo.setMsgTime(v2TIMMessage.getTimestamp());
                        if (listener != null) {
                            listener.onMessageDelete(messageInfo);
                        }
                        //send message success
                        //更新adapter
                        adapter.notifyItemChanged(adapter.getItemPosition(messageInfo));
                    }
                });
    }

    /**
     * Update messageinfo to mark as peer-side readed
     */
    public void markPeerRead(V2TIMMessageReceipt last) {
        // Messages newer than the receipt are set not peer-read without a refresh; older or equal
        // ones are set read, and refreshed only if that changed them. With a receipt at 100, a
        // message at 90 becomes read and one at 120 stays unread.
        List<MessageInfo> messageInfos = adapter.getData();

        for (int i = 0; i < messageInfos.size(); i++) {
            MessageInfo messageInfo = messageInfos.get(i);
            if (messageInfo.getMsgTime() > last.getTimestamp()) {
                messageInfo.setPeerRead(false);
            } else {
                if (!messageInfo.isPeerRead()) {
                    messageInfo.setPeerRead(true);
                    //更新adapter
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * These static bridges give UploadResultListener and ReviewInterceptListener access to
     * chatInfo and to the private send and local-insert methods.
     */
    public static ChatInfo getChatInfo(ChatView view) {
        return view.chatInfo;
    }

    public static String sendMessageForView(ChatView view, MessageInfo messageInfo, String receiver, V2TIMOfflinePushInfo v2TIMOfflinePushInfo, MessageActionListener listener) {
        return view.sendMessageToServer(messageInfo, receiver, v2TIMOfflinePushInfo, listener);
    }

    public static void insertMessageForView(ChatView view, MessageInfo messageInfo, String receiver, String sender, MessageActionListener listener, int actionType) {
        view.insertLocalMessage(messageInfo, receiver, sender, listener, actionType);
    }
}
