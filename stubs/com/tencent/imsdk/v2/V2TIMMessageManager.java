// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMMessageManager): creates, stores, lists and deletes the logged-in user's messages in memory; there is no server, so the only message that arrives is one sent to the user's own id.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicLong sequence = new AtomicLong();

    V2TIMMessageManager() {
    }

    /** Told of incoming messages: here, those sent to the logged-in user's own id. */
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        // Only onRecvNewMessage ever reaches these listeners; with no revoke and no read receipt
        // here, unlike the SDK, onRecvMessageRevoked and onRecvC2CReadReceipt are never called.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.setText(text);
        return created(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.setData(data);
        return created(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return created(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath)));
    }

    /** duration in seconds. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return created(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration)));
    }

    /** duration in seconds. */
    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        // The type argument is dropped here, while the SDK records it as the video's format.
        return created(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, new V2TIMVideoElem(videoFilePath, duration, snapshotPath)));
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        return created(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FACE, new V2TIMFaceElem(index, data)));
    }

    /**
     * Stores a one-to-one message in its conversation and reports success on the main thread; a
     * message to the user's own id then arrives, as the server delivers it to its receiver. The
     * id is returned at once; groups are not supported.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // priority, onlineUserOnly and offlinePushInfo are ignored here, though the SDK applies
        // them when it sends.
        V2TIMManager manager = V2TIMManager.getInstance();
        String self = manager.getLoginUser();
        if (message.msgID == null) {
            message.msgID = newId(self);
        }
        int error = 0;
        String desc = null;
        if (self == null) {
            error = V2TIMManager.ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (TextUtils.isEmpty(receiver)) {
            error = V2TIMManager.ERR_INVALID_PARAMETERS;
            desc = TextUtils.isEmpty(groupID) ? "no receiver" : "group messages are not supported";
        }
        if (error != 0) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            int code = error;
            String text = desc;
            if (callback != null) {
                V2TIMManager.post(() -> callback.onError(code, text));
            }
            return message.msgID;
        }
        fill(message, self, receiver);
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        V2TIMManager.getConversationManager().addMessage(receiver, message);
        V2TIMManager.post(() -> {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (callback != null) {
                // Progress jumps straight to 100 whatever the element, with no upload behind it,
                // unlike the SDK, which reports media upload progress as it goes.
                callback.onProgress(100);
                callback.onSuccess(message);
            }
            if (receiver.equals(self)) {
                for (V2TIMAdvancedMsgListener listener : listeners) {
                    listener.onRecvNewMessage(message);
                }
            }
        });
        return message.msgID;
    }

    /** Stores a message in the conversation with userID without sending it. */
    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (message.msgID == null) {
            message.msgID = newId(sender);
        }
        if (self == null || TextUtils.isEmpty(userID) || TextUtils.isEmpty(sender)) {
            int code = self == null ? V2TIMManager.ERR_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS;
            if (callback != null) {
                V2TIMManager.post(() -> callback.onError(code, self == null ? "not logged in" : "invalid userID or sender"));
            }
            return message.msgID;
        }
        fill(message, sender, userID);
        message.self = sender.equals(self);
        message.read = true;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
        V2TIMManager.getConversationManager().addMessage(userID, message);
        if (callback != null) {
            V2TIMManager.post(() -> callback.onSuccess(message));
        }
        return message.msgID;
    }

    /** Up to count messages older than lastMsg (or the newest ones when lastMsg is null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        V2TIMConversation conversation = V2TIMManager.getConversationManager().find(userID);
        if (conversation != null) {
            List<V2TIMMessage> messages = conversation.messages;
            int end = messages.size();
            if (lastMsg != null) {
                end = indexOf(messages, lastMsg);
                if (end < 0) {
                    end = 0;
                    while (end < messages.size() && messages.get(end).timestamp < lastMsg.timestamp) {
                        end++;
                    }
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        V2TIMManager.post(() -> callback.onSuccess(result));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        // No read receipt goes out: onRecvC2CReadReceipt is never called and peerRead is never
        // set, unlike the SDK, which reports the read to the peer.
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        V2TIMConversation conversation = conversations.find(userID);
        if (conversation != null) {
            for (V2TIMMessage message : conversation.messages) {
                message.read = true;
            }
            if (conversation.unreadCount != 0) {
                conversation.unreadCount = 0;
                conversations.notifyListeners(conversation, false);
            }
        }
        V2TIMManager.post(callback::onSuccess);
    }

    /** Only one-to-one conversations are kept, so there is nothing to mark. */
    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        V2TIMManager.post(callback::onSuccess);
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        for (V2TIMMessage message : messages) {
            if (message == null || message.userID == null) {
                continue;
            }
            V2TIMConversation conversation = conversations.find(message.userID);
            if (conversation == null) {
                continue;
            }
            int index = indexOf(conversation.messages, message);
            if (index >= 0) {
                V2TIMMessage removed = conversation.messages.remove(index);
                if (!removed.isSelf() && !removed.read && conversation.unreadCount > 0) {
                    conversation.unreadCount--;
                }
                conversations.notifyListeners(conversation, false);
            }
        }
        V2TIMManager.post(callback::onSuccess);
    }

    private void fill(V2TIMMessage message, String sender, String userID) {
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().profileOf(sender);
        message.sender = sender;
        message.userID = userID;
        message.nickName = profile == null ? null : profile.nickName;
        message.faceUrl = profile == null ? null : profile.faceUrl;
        message.self = true;
        message.read = true;
        // The local clock stands in for the server time the SDK would stamp on the message.
        message.timestamp = System.currentTimeMillis() / 1000;
    }

    /** Like the SDK, a message gets its id when it is created. */
    private V2TIMMessage created(V2TIMMessage message) {
        message.msgID = newId(V2TIMManager.getInstance().getLoginUser());
        return message;
    }

    private String newId(String sender) {
        return (sender == null ? "0" : sender) + "-" + System.currentTimeMillis() / 1000 + "-" + sequence.incrementAndGet();
    }

    private static int indexOf(List<V2TIMMessage> messages, V2TIMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            V2TIMMessage m = messages.get(i);
            if (m == message || (m.msgID != null && m.msgID.equals(message.msgID))) {
                return i;
            }
        }
        return -1;
    }
}
