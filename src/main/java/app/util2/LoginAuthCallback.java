/*
 * Handles the result of the auth page opened by PreLoginCallback. On code 6000 it clears the
 * pre-login cache and exchanges the token through loginByToken; any other code reaches the login
 * callback as data and message joined by "---".
 */
package app.util2;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

public class LoginAuthCallback implements VerifyListener {

    private final PreLoginCallback preLoginCallback;

    public LoginAuthCallback(PreLoginCallback preLoginCallback) {
        this.preLoginCallback = preLoginCallback;
    }

    @Override
    public void onResult(int code, String data, String msg) {
        if (code == 6000) {
            JVerificationInterface.clearPreLoginCache();
            preLoginCallback.helper.loginByToken(data, preLoginCallback.loginCallback);
        } else {
            preLoginCallback.loginCallback.onError(code, data + "---" + msg);
        }
    }
}
