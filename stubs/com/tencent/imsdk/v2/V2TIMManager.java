// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMManager): login state and profiles for this process; callbacks run on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();
    private static Handler mainHandler;

    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    /** Any non-empty user id logs in; the signature is not checked (there is no server). */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // No initSDK step is needed first here, whereas in the SDK login fails until the SDK has
        // been initialised.
        if (TextUtils.isEmpty(userID)) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "userID is empty"));
            return;
        }
        loginUser = userID;
        if (!profiles.containsKey(userID)) {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        post(() -> {
            callback.onSuccess();
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onConnectSuccess();
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * The SDK's V2TIM_STATUS_LOGINING state is never reported, since loginUser is set before the
     * login callback runs.
     */
    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /** Merges the fields set on info into the logged-in user's profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            post(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        V2TIMUserFullInfo profile = profiles.get(loginUser);
        profile.merge(info);
        V2TIMUserFullInfo copy = profile.copy();
        post(() -> {
            callback.onSuccess();
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onSelfInfoUpdated(copy);
            }
        });
    }

    V2TIMUserFullInfo profileOf(String userID) {
        return profiles.get(userID);
    }

    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
