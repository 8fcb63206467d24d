// Stand-in for the app's TRTC calling module (com.tencent.liteav.login.ProfileManager): looks up a user's profile on the calling demo's profile server; that server can't be reached, so every lookup fails.
package com.tencent.liteav.login;

import android.os.Handler;
import android.os.Looper;

public class ProfileManager {
    public static final int ERROR_NO_PROFILE_SERVER = -1;

    private static final ProfileManager INSTANCE = new ProfileManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface GetUserInfoCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread. */
    public void getUserInfoByUserId(String userId, GetUserInfoCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.onFailed(ERROR_NO_PROFILE_SERVER, "no profile server for user " + userId));
    }
}
