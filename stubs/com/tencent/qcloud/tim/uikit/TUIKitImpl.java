// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.TUIKitImpl): application context and the chat currently on screen.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class TUIKitImpl {
    /** The chat on screen; kept as the kit does, nothing here reads it (there are no incoming notifications). */
    private static ChatInfo currentChatInfo;

    public static Context getAppContext() {
        return TUIKit.getAppContext();
    }

    public static void setCurrentChatInfo(ChatInfo chatInfo) {
        currentChatInfo = chatInfo;
    }
}
