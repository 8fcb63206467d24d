/*
 * Bridges pre-login to the auth page. When preLogin reports 7000 it opens the page with auto-close
 * and a 10-second timeout and hands itself to LoginAuthCallback, which reads helper and
 * loginCallback from it. Any other code reports a fixed failure message with code -10000.
 */
package app.util2;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;

public class PreLoginCallback implements PreLoginListener {

    final OneKeyLoginHelper helper;
    final OneKeyLoginHelper.LoginCallback loginCallback;

    public PreLoginCallback(OneKeyLoginHelper helper, OneKeyLoginHelper.LoginCallback loginCallback) {
        this.helper = helper;
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 7000) {
            LoginSettings loginSettings = new LoginSettings();
            loginSettings.setAutoFinish(true); // 登录完成后自动关闭授权页
            loginSettings.setTimeout(10000); // 超时时间，单位毫秒
            JVerificationInterface.loginAuth(helper.context, loginSettings, new LoginAuthCallback(this));
        } else {
            loginCallback.onError(-10000, "一键登录失败，请选择其他方式登录！");
        }
    }
}
