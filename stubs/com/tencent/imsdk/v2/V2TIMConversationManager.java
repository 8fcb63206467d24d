// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMConversationManager): the logged-in user's conversations, kept in memory; used by the TUIKit stand-in.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations exist only in this process's memory, per logged-in user, and are made from
 * messages given to addMessage; the IM SDK instead syncs the list with its server and keeps it
 * across restarts.
 */
public class V2TIMConversationManager {
    /** Conversations by conversation id, per logged-in user. */
    private final Map<String, Map<String, V2TIMConversation>> byOwner = new HashMap<>();
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Conversations ordered by their last message, newest first; nextSeq is the offset of the page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>(current().values());
        Collections.sort(all, (a, b) -> Long.compare(b.orderTime(), a.orderTime()));
        // nextSeq is a plain offset here, unlike the SDK's server cursor: with 5 conversations,
        // nextSeq 0 and count 3 give items 0 to 2, nextSeq 3, not finished.
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        V2TIMConversationResult result = new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to)));
        V2TIMManager.post(() -> callback.onSuccess(result));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        current().remove(conversationID);
        V2TIMManager.post(callback::onSuccess);
    }

    /** The logged-in user's conversations (empty when nobody is logged in). */
    Map<String, V2TIMConversation> current() {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            return new LinkedHashMap<>();
        }
        Map<String, V2TIMConversation> map = byOwner.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            byOwner.put(owner, map);
        }
        return map;
    }

    V2TIMConversation find(String userID) {
        return current().get("c2c_" + userID);
    }

    /** Adds the message to the conversation with userID and tells the listeners. */
    void addMessage(String userID, V2TIMMessage message) {
        Map<String, V2TIMConversation> map = current();
        String id = "c2c_" + userID;
        V2TIMConversation conversation = map.get(id);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new V2TIMConversation(userID);
            map.put(id, conversation);
        }
        if (!conversation.messages.contains(message)) {
            conversation.messages.add(message);
            if (!message.isSelf() && !message.read) {
                conversation.unreadCount++;
            }
        }
        notifyListeners(conversation, isNew);
    }

    void notifyListeners(V2TIMConversation conversation, boolean isNew) {
        List<V2TIMConversation> list = Collections.singletonList(conversation);
        V2TIMManager.post(() -> {
            for (V2TIMConversationListener listener : listeners) {
                if (isNew) {
                    listener.onNewConversation(list);
                } else {
                    listener.onConversationChanged(list);
                }
            }
        });
    }
}
