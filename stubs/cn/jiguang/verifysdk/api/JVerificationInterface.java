// Stand-in for cn.jiguang.verifysdk.api.JVerificationInterface (Jiguang one-key login): no carrier service can be
// reached here, so the SDK is never initialised, no network supports verification, and token, pre-login and
// login calls answer (on the main thread) with a failure code and the reason.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final int CODE_TOKEN_FAILED = 2001;
    private static final int CODE_LOGIN_FAILED = 6001;
    private static final int CODE_PRELOGIN_FAILED = 7001;
    private static final String UNAVAILABLE = "一键登录不可用：无运营商服务";

    private static JVerifyUIConfig customUIConfig;

    private JVerificationInterface() {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void getToken(Context context, VerifyListener listener) {
        post(() -> listener.onResult(CODE_TOKEN_FAILED, UNAVAILABLE, null));
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        post(() -> listener.onResult(CODE_PRELOGIN_FAILED, UNAVAILABLE));
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        post(() -> listener.onResult(CODE_LOGIN_FAILED, UNAVAILABLE, null));
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        post(() -> listener.onResult(CODE_LOGIN_FAILED, UNAVAILABLE, null));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        customUIConfig = config;
    }

    public static void clearPreLoginCache() {
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
