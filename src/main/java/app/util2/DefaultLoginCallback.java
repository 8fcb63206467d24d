/*
 * Default LoginCallback: error text is shown as a centered toast unless it mentions a ban or
 * deregistration, which stays silent here; success does nothing.
 */
package app.util2;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class DefaultLoginCallback implements OneKeyLoginHelper.LoginCallback {

    private final OneKeyLoginHelper loginHelper;

    public DefaultLoginCallback(OneKeyLoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public void onError(int code, String json) {
        if(json.contains("封禁") || json.contains("注销")) {
        } else {
            ToastUtil.toastCenterMessage(json);
        }
    }

    @Override
    public void onOneLoginSuccess(boolean letIn) {

    }
}
