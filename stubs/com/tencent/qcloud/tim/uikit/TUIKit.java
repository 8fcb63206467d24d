// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.TUIKit): login/logout through the IM stand-in and the kit's IM event listeners.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static final String MODULE = "TUIKit";
    private static final List<IMEventListener> LISTENERS = new CopyOnWriteArrayList<>();

    static {
        // These listeners are added when the class loads, where TUIKit adds them in its init. Only
        // onConnected and onNewMessage reach an IMEventListener here, while TUIKit also passes on
        // kick-off, signature-expiry and disconnect events.
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onConnectSuccess() {
                for (IMEventListener listener : LISTENERS) {
                    listener.onConnected();
                }
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
                config.setUserNickname(info.getNickName());
                config.setUserFaceUrl(info.getFaceUrl());
            }
        });
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                for (IMEventListener listener : LISTENERS) {
                    listener.onNewMessage(msg);
                }
            }
        });
    }

    /** The running Application (nothing in the app calls an init that would hand one over). */
    public static Context getAppContext() {
        // TUIKit returns the context handed to its init. This stub instead asks ActivityThread for
        // the current Application by reflection, and gives null when that lookup fails.
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    public static void login(String userId, String userSig, IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
                config.setUserSig(userSig);
                ConversationManager.getInstance();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE, code, desc);
                }
            }
        });
    }

    public static void logout(IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
                config.setUserSig(null);
                config.setUserNickname(null);
                config.setUserFaceUrl(null);
                ConversationManager.getInstance().destroyConversation();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE, code, desc);
                }
            }
        });
    }

    /** Drops the kit's cached conversation state and the chat on screen; the IM login is left as it is. */
    public static void unInit() {
        ConversationManager.getInstance().destroyConversation();
        TUIKitImpl.setCurrentChatInfo(null);
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        LISTENERS.remove(listener);
    }
}
