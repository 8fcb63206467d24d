// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager): the conversation list, its unreplied subset and unread total, kept up to date from the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManager {
    private static final String MODULE = "ConversationManager";
    private static final String ADMINISTRATOR = "administrator";
    private static final int PAGE_SIZE = 50;
    private static ConversationManager instance;

    /** Loaded conversations by the other user's id. */
    private final Map<String, ConversationInfo> conversations = new LinkedHashMap<>();
    private final List<ConversationChangerListener> changers = new CopyOnWriteArrayList<>();
    private final List<ConversationCallback> refreshListeners = new CopyOnWriteArrayList<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    private boolean finish;
    private long nextSeq;

    /** Told when the unreplied list changes: the conversations that joined it and the whole list. */
    public interface ConversationChangerListener {
        void onConversationChanger(List<ConversationInfo> addList, List<ConversationInfo> newList);
    }

    /** Told the total unread count whenever a conversation changes. */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private ConversationManager() {
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                onChanged(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                onChanged(conversationList);
            }
        });
    }

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /** Loads the page starting at seq (0 reloads from the top) and tells the refresh listeners. */
    public void loadConversation(long seq) {
        V2TIMManager.getConversationManager().getConversationList(seq, PAGE_SIZE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (seq == 0) {
                    conversations.clear();
                }
                List<ConversationInfo> page = convert(result.getConversationList());
                List<ConversationInfo> added = merge(page);
                finish = result.isFinished();
                nextSeq = result.getNextSeq();
                for (ConversationCallback listener : refreshListeners) {
                    listener.onSuccess(new ArrayList<>(page), new ArrayList<>(added), finish, nextSeq);
                }
                notifyChange(added);
            }

            @Override
            public void onError(int code, String desc) {
                for (ConversationCallback listener : refreshListeners) {
                    listener.onError(MODULE, code, desc);
                }
            }
        });
    }

    public boolean isFinish() {
        return finish;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    /** All loaded conversations, newest first. */
    public List<ConversationInfo> getAllConversationInfo() {
        List<ConversationInfo> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        return list;
    }

    /** Conversations whose last message came from the other user (not the administrator), newest first. */
    public List<ConversationInfo> getUnReplyMessageList() {
        List<ConversationInfo> list = new ArrayList<>();
        for (ConversationInfo info : getAllConversationInfo()) {
            if (isUnreplied(info)) {
                list.add(info);
            }
        }
        return list;
    }

    public int getUnreadTotal() {
        int total = 0;
        for (ConversationInfo info : conversations.values()) {
            total += info.getUnRead();
        }
        return total;
    }

    /** Deletes the conversation with the given id (the other user's id) here and in the IM store. */
    public void deleteConversation(String conversationId) {
        ConversationInfo removed = conversations.remove(conversationId);
        V2TIMManager.getConversationManager().deleteConversation("c2c_" + conversationId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        if (removed != null) {
            notifyChange(new ArrayList<>());
        }
    }

    /** Forgets the loaded conversations (used when the kit is shut down or the user logs out). */
    public void destroyConversation() {
        conversations.clear();
        finish = false;
        nextSeq = 0;
    }

    public void addConversationChanger(ConversationChangerListener listener) {
        if (listener != null && !changers.contains(listener)) {
            changers.add(listener);
        }
    }

    public void removeConversationChanger(ConversationChangerListener listener) {
        changers.remove(listener);
    }

    public void addRefreshListener(ConversationCallback listener) {
        if (listener != null && !refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    public void removeRefreshListener(ConversationCallback listener) {
        refreshListeners.remove(listener);
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    private void onChanged(List<V2TIMConversation> changed) {
        notifyChange(merge(convert(changed)));
    }

    private void notifyChange(List<ConversationInfo> added) {
        List<ConversationInfo> unreplied = getUnReplyMessageList();
        for (ConversationChangerListener listener : changers) {
            listener.onConversationChanger(new ArrayList<>(added), new ArrayList<>(unreplied));
        }
        int total = getUnreadTotal();
        for (MessageUnreadWatcher watcher : unreadWatchers) {
            watcher.updateUnread(total);
        }
    }

    /** Stores the conversations and returns those that became unreplied. */
    private List<ConversationInfo> merge(List<ConversationInfo> infos) {
        List<ConversationInfo> added = new ArrayList<>();
        for (ConversationInfo info : infos) {
            ConversationInfo old = conversations.put(info.getId(), info);
            if (isUnreplied(info) && (old == null || !isUnreplied(old))) {
                added.add(info);
            }
        }
        return added;
    }

    private static boolean isUnreplied(ConversationInfo info) {
        return info.getLastMessage() != null && !info.getLastMessage().isSelf() && !ADMINISTRATOR.equals(info.getId());
    }

    private static List<ConversationInfo> convert(List<V2TIMConversation> list) {
        List<ConversationInfo> infos = new ArrayList<>();
        for (V2TIMConversation conversation : list) {
            ConversationInfo info = new ConversationInfo();
            info.setId(conversation.getUserID());
            info.setConversationId(conversation.getUserID());
            info.setTitle(conversation.getShowName());
            List<Object> icons = new ArrayList<>();
            icons.add(conversation.getFaceUrl());
            info.setIconUrlList(icons);
            info.setGroup(false);
            info.setUnRead(conversation.getUnreadCount());
            if (conversation.getLastMessage() != null) {
                info.setLastMessage(MessageInfoUtil.TIM2Message2MessageInfo(conversation.getLastMessage()));
                info.setLastMessageTime(conversation.getLastMessage().getTimestamp());
            }
            infos.add(info);
        }
        return infos;
    }
}
