/*
 * Holds a third-party push token in a lazily created singleton and registers it with the Tencent
 * IM SDK for offline push. updateOfflinePushToken reads the stored token, and setPushToken takes
 * one as an argument. Both skip empty tokens, pick the numeric ID of the first ChannelType check
 * that passes, and send the config asynchronously. setPushToken does not store its argument, so a
 * later updateOfflinePushToken resends only what setToken saved.
 */
package app.push;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import app.util2.AppLogger;
import app.util2.ChannelType;

public class PushTokenManager {
    public static final boolean DEBUG = false;
    private static final String TAG = "c";

    /**
     * Null until setToken is called. updateOfflinePushToken treats null like an empty string and
     * returns early.
     */
    private String token;

    public static PushTokenManager getInstance(){
        return PushTokenManager.InstanceHolder.getInstance();
    }

    private static class InstanceHolder{
        private final static PushTokenManager INSTANCE = new PushTokenManager();

        static PushTokenManager getInstance(){
            return INSTANCE;
        }
    }

    public String getToken() {
        return token;
    }

    /**
     * 设置TOKEN
     */
    public void setToken(String token) {
        this.token = token;
    }
    public   void updateOfflinePushToken() {
        // Reads through the singleton rather than this. That is the same object when the manager
        // was obtained from getInstance.
        String pushToken = PushTokenManager.getInstance().getToken();

        if (TextUtils.isEmpty(pushToken)) {
            AppLogger.i(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        // 按渠道选择离线推送的证书ID
        V2TIMOfflinePushConfig config = null;

        // Checks run in this order and the first match wins, so a channel passing several checks
        // gets the earliest ID. If none passes, nothing is sent. The same ladder is repeated in
        // setPushToken, so any change has to be made in both.
        if(ChannelType.usesPushBusinessId22857()) {
            config = new V2TIMOfflinePushConfig(22857, pushToken);
        }else if(ChannelType.usesPushBusinessId22861()) {
            config = new V2TIMOfflinePushConfig(22861, pushToken);
        }else if (ChannelType.usesPushBusinessId22853()) {
            config = new V2TIMOfflinePushConfig(22853, pushToken);
        } else if (ChannelType.usesPushBusinessId22851()) {
            config = new V2TIMOfflinePushConfig(22851, pushToken);
        } else if (ChannelType.usesPushBusinessId23053()) {
            config = new V2TIMOfflinePushConfig(23053, pushToken);
        } else if (ChannelType.usesPushBusinessId0()) {
           config = new V2TIMOfflinePushConfig(0, pushToken);
        } else {
            return;
        }


        // Returns at once. The outcome arrives later on this callback and is only logged, with the
        // code but not desc, so callers never learn it.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                AppLogger.d(TAG, "setOfflinePushToken err code = " + code);
            }

            @Override
            public void onSuccess() {
                AppLogger.d(TAG, "setOfflinePushToken success");
            }
        });
    }

    public void setPushToken(String pushToken) {
        // Logs only whether the token is empty, masking a present one as asterisks.
        Log.e(TAG, "setPushTokenToTIM: " + (TextUtils.isEmpty(pushToken) ? "" : "***"));
        if (TextUtils.isEmpty(pushToken)) {
            AppLogger.i(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        // 按渠道选择离线推送的证书ID
        V2TIMOfflinePushConfig config = null;
        if(ChannelType.usesPushBusinessId22857()) {
            config = new V2TIMOfflinePushConfig(22857, pushToken);
        }else if(ChannelType.usesPushBusinessId22861()) {
            config = new V2TIMOfflinePushConfig(22861, pushToken);
        }else if (ChannelType.usesPushBusinessId22853()) {
            config = new V2TIMOfflinePushConfig(22853, pushToken);
        } else if (ChannelType.usesPushBusinessId22851()) {
            config = new V2TIMOfflinePushConfig(22851, pushToken);
        } else if (ChannelType.usesPushBusinessId23053()) {
            config = new V2TIMOfflinePushConfig(23053, pushToken);
        } else if (ChannelType.usesPushBusinessId0()) {
            config = new V2TIMOfflinePushConfig(0, pushToken);
        } else {
            return;
        }



        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                AppLogger.d(TAG, "setOfflinePushToken err code = " + code);
            }

            @Override
            public void onSuccess() {
                AppLogger.d(TAG, "setOfflinePushToken success");
            }
        });
    }

}
