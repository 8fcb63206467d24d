/*
 * Takes a result map carried in msg.obj (as PayLaunchThread posts), converts it with
 * PayResultConverter and maps its respCode to one merchant callback: success; fail with errorCode
 * and respMsg; cancel; or unknown with respMsg. Whatever the code, the pay then ends and the
 * session is released.
 */
package k.u.a.flow;

import android.os.Handler;
import android.os.Message;

import com.ipaynow.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.ipaynow.plugin.presenter.PayMethodActivity;

import java.util.HashMap;
import java.util.Map;

import k.pay.sdk.common.PayResultConverter;
import k.pay.sdk.manager.result.PayResultNotifier;
import k.pay.sdk.manager.session.PaySessionManager;

public final class PayResultHandler extends Handler {
    public final PayMethodActivity activity;

    public PayResultHandler(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a Map, or the cast throws ClassCastException before any callback fires.
        HashMap resultMap = PayResultConverter.convert((Map) msg.obj);
        String resultStatus = (String) resultMap.get("respCode");
        String subErrorCode = (String) resultMap.get("errorCode");
        String subErrorMsg = (String) resultMap.get("respMsg");
        // These are four separate checks. A respCode that matches none of them fires no callback,
        // yet finishPay and release still run below.
        if (CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode().equals(resultStatus)) {
            PayResultNotifier.getInstance().onSuccess();
        }
        if (CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode().equals(resultStatus)) {
            PayResultNotifier.getInstance().onFail(subErrorCode, subErrorMsg);
        }
        if (CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode().equals(resultStatus)) {
            PayResultNotifier.getInstance().onCancel();
        }
        if (CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode().equals(resultStatus)) {
            PayResultNotifier.getInstance().onUnknown(subErrorMsg);
        }
        activity.finishPay();
        PaySessionManager.getInstance().release();
    }
}
