package com.renviren.btjyv.fragment.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.bean.dynamic.DynamicNotice;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.AppLogger;

/**
 * Notices the backend sends as IM messages from a system account, one account per kind: the
 * likes and comments on the user's dynamics ("lifeRecordInform") and the online notices
 * ("sysmsg"). Each message carries a notice as JSON. Screens load them a page at a time and
 * listeners learn each kind's unread count.
 */
public class DynamicNoticeManager {
    public static final String TAG = "DynamicNoticeManager";
    public static final int PAGE_SIZE = 100;

    private static DynamicNoticeManager instance;

    /**
     * Screens that show notices get them here.
     */
    public interface NoticeLoadCallback {
        void onSuccess(List<DynamicNotice> notices);

        void onError(int code, String desc);
    }

    /**
     * Told a kind's unread count when it registers and each time it changes.
     */
    public interface UnreadListener {
        void updateUnread(int count);
    }

    public final Map<String, UnreadListener> listeners = new HashMap<>();
    /**
     * Whether the notices were already marked read while the current screen is open; a screen
     * clears it when it closes, so the next one marks again.
     */
    public boolean markedRead;

    private DynamicNoticeManager() {
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                dispatchUnread(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                dispatchUnread(conversationList);
            }
        });
    }

    public static synchronized DynamicNoticeManager getInstance() {
        if (instance == null) {
            instance = new DynamicNoticeManager();
        }
        return instance;
    }

    /**
     * Loads a page of notices of the kind, newest first: the newest page for a null anchor, else
     * the page before the anchor. With markRead the kind is marked read, once per screen.
     */
    public void loadNotices(String kind, DynamicNotice anchor, boolean markRead, NoticeLoadCallback callback) {
        V2TIMMessage lastMessage = anchor == null ? null : anchor.getV2TIMMessage();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(kind, PAGE_SIZE, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<DynamicNotice> notices = new ArrayList<>();
                for (V2TIMMessage message : messages) {
                    DynamicNotice notice = parse(message);
                    if (notice != null) {
                        notices.add(notice);
                    }
                }
                if (markRead && !markedRead) {
                    markRead(kind);
                }
                if (callback != null) {
                    callback.onSuccess(notices);
                }
            }

            @Override
            public void onError(int code, String desc) {
                AppLogger.e(TAG, "load " + kind + " failed: " + code + " " + desc);
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public void clearMarkReadFlag() {
        markedRead = false;
    }

    /**
     * The listener for the kind, replacing any earlier one; it is told the current count at once.
     */
    public void register(String kind, UnreadListener listener) {
        listeners.put(kind, listener);
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                int unread = 0;
                for (V2TIMConversation conversation : result.getConversationList()) {
                    if (kind.equals(conversation.getUserID())) {
                        unread = conversation.getUnreadCount();
                    }
                }
                UnreadListener current = listeners.get(kind);
                if (current != null) {
                    current.updateUnread(unread);
                }
            }

            @Override
            public void onError(int code, String desc) {
                AppLogger.e(TAG, "unread of " + kind + " failed: " + code + " " + desc);
            }
        });
    }

    private void markRead(String kind) {
        markedRead = true;
        V2TIMManager.getMessageManager().markC2CMessageAsRead(kind, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                UnreadListener listener = listeners.get(kind);
                if (listener != null) {
                    listener.updateUnread(0);
                }
            }

            @Override
            public void onError(int code, String desc) {
                markedRead = false;
            }
        });
    }

    private void dispatchUnread(List<V2TIMConversation> conversations) {
        for (V2TIMConversation conversation : conversations) {
            UnreadListener listener = listeners.get(conversation.getUserID());
            if (listener != null) {
                listener.updateUnread(conversation.getUnreadCount());
            }
        }
    }

    /**
     * The notice a message carries: its custom data is the notice's JSON, either bare or as the
     * content of the app's custom message envelope. Messages carrying none are skipped.
     */
    private static DynamicNotice parse(V2TIMMessage message) {
        V2TIMCustomElem elem = message.getCustomElem();
        if (elem == null || elem.getData() == null) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(new String(elem.getData(), StandardCharsets.UTF_8));
            if (json == null) {
                return null;
            }
            String content = json.getString("content");
            if (content != null && content.trim().startsWith("{")) {
                json = JSON.parseObject(content);
            }
            DynamicNotice notice = json.toJavaObject(DynamicNotice.class);
            notice.setV2TIMMessage(message);
            if (notice.getSendTime() == 0) {
                notice.setSendTime(message.getTimestamp());
            }
            return notice;
        } catch (RuntimeException e) {
            AppLogger.e(TAG, e);
            return null;
        }
    }
}
