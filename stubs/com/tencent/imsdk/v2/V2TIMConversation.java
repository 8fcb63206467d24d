// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMConversation): a conversation and the messages kept in it for this process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String userID;
    /** Messages oldest first. */
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The user's nickname when their profile is known here, else the id. */
    public String getShowName() {
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().profileOf(userID);
        return profile == null || profile.nickName == null || profile.nickName.isEmpty() ? userID : profile.nickName;
    }

    /** The user's face URL when their profile is known here, else null. */
    public String getFaceUrl() {
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().profileOf(userID);
        return profile == null ? null : profile.faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    long orderTime() {
        V2TIMMessage last = getLastMessage();
        return last == null ? 0 : last.timestamp;
    }
}
