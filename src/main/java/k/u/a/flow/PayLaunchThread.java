/*
 * Runs the Alipay SDK's payV2 call on its own thread and posts the resulting map to the Handler
 * returned by getPayHandler. The pay-invoked flag is set before the call starts. If anything
 * throws, the error is reported, the flag is cleared, the pay ends and the session is released.
 */
package k.u.a.flow;

import android.os.Message;
import android.util.Log;

import com.ipaynow.plugin.presenter.PayMethodActivity;

import java.util.Map;

import k.pay.sdk.loader.PayJarLoader;
import k.pay.sdk.manager.result.PayResultNotifier;
import k.pay.sdk.manager.session.PaySessionManager;

public final class PayLaunchThread extends Thread {
    public final PayMethodActivity activity;
    public final String params;

    public PayLaunchThread(PayMethodActivity activity, String params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            PayMethodActivity.setPayInvoked(this.activity, Boolean.TRUE);
            com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(this.activity);
            PayJarLoader.load(this.params);
            // payV2 blocks until the Alipay flow returns, which is why this runs off the main
            // thread.
            Map<String, String> result = alipay.payV2(this.params, true);
            // obtainMessage takes a pooled Message; the result rides in obj and is handled on the
            // handler's own thread.
            Message _msg = PayMethodActivity.getPayHandler(activity).obtainMessage();
            _msg.obj = result;
            PayMethodActivity.getPayHandler(activity).sendMessage(_msg);
        } catch (Exception e) {
            // Failures are reported and logged, the invoked flag is cleared, the pay is ended and
            // the session released.
            PayResultNotifier.getInstance().reportError(e);
            e.printStackTrace();
            Log.e("ipaynow", "调起支付宝jar错误");
            PayMethodActivity.setPayInvoked(this.activity, Boolean.FALSE);
            this.activity.finishPay();
            PaySessionManager.getInstance().release();
        }
    }
}
