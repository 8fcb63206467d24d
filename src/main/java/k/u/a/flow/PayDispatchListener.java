/*
 * Handles a successful task reply by launching the payment channel that matches the activity's
 * trans type, passing tn, appId and mhtOrderNo from the message mask in a Bundle. The loading
 * dialog is dismissed first. Each trans type test is a separate if, so every one runs in turn.
 * Most launches set the pay-invoked flag on the activity, but the two MiniProgramPayActivity
 * branches do not. An unmatched WeChat output type, or a UnionPay launch that throws, reports a
 * failure, ends the pay and releases the session; fail, error and finish handling come from
 * PayMethodTaskListener.
 */
package k.u.a.flow;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ipaynow.plugin.conf.code.TRANS_TYPE;
import com.ipaynow.plugin.conf.flags.IPAYNOW_ERROR_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;
import com.ipaynow.plugin.inner_plugin.alipaywp.activity.AlipayNotifyActivity;
import com.ipaynow.plugin.inner_plugin.miniprogram.activity.MiniProgramPayActivity;
import com.ipaynow.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.ipaynow.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.ipaynow.plugin.presenter.PayMethodActivity;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;

import k.pay.sdk.manager.result.PayResultNotifier;
import k.pay.sdk.manager.session.PaySessionManager;
import app.common.util.StringUtils2;

public final class PayDispatchListener extends PayMethodTaskListener {
    /**
     * Holds the same activity the superclass keeps in its own field; every branch of onTaskSuccess
     * goes through this one.
     */
    public final PayMethodActivity activity2;

    public PayDispatchListener(PayMethodActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    /**
     * Replaces the parent's success handler without calling super, so the session order fields and
     * the voucher request made there are not repeated for this listener.
     */
    @Override
    public final void onTaskSuccess(TaskMessage message) {
        // The mask is a raw HashMap whose values are cast to String, so a non-String value under
        // any key read here throws ClassCastException.
        HashMap mask = message.mask;
        String tn = (String) mask.get("tn");
        String appId = (String) mask.get("appId");
        this.activity2.loadingDialog.dismiss();
        if (TRANS_TYPE.ALIPAY.getCode().equals(PayMethodActivity.getTransType(activity2))) {
            // An output type of "9" opens AlipayNotifyActivity with the response fields; any other
            // value passes tn straight to startAlipay, which does not set the flag here.
            if (StringUtils2.isEqual((String) mask.get("respOutputType"), "9")) {
                Intent intent = new Intent(this.activity2, AlipayNotifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tn", tn);
                bundle.putString("appId", appId);
                bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                bundle.putString("respOutputType", (String) mask.get("respOutputType"));
                intent.putExtras(bundle);
                this.activity2.startActivity(intent);
                PayMethodActivity.setPayInvoked(this.activity2, Boolean.TRUE);
            } else {
                PayMethodActivity.startAlipay(this.activity2, tn);
            }
        }
        // This is not an else-if, so the Alipay branch above does not stop this test from running.
        if (TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(PayMethodActivity.getTransType(activity2))) {
            String respOutputType = (String) mask.get("respOutputType");
            // Output types "0", "1" and "2" share one WeChatNotifyActivity launch that forwards
            // respOutputType unchanged.
            if ((StringUtils2.isEqual(respOutputType, "0")) || (StringUtils2.isEqual(respOutputType, "1")) || (StringUtils2.isEqual(respOutputType, "2"))) {

                Log.d("ipaynow", "PayMethodActivity准备调用微信H5支付方式");
                Intent intent = new Intent(this.activity2, WeChatNotifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tn", tn);
                bundle.putString("appId", appId);
                bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                bundle.putString("respOutputType", (String)mask.get("respOutputType"));
                intent.putExtras(bundle);
                this.activity2.startActivity(intent);
                PayMethodActivity.setPayInvoked(this.activity2, Boolean.TRUE);
            } else if (StringUtils2.isEqual(respOutputType, "3")) {

                Log.d("ipaynow", "PayMethodActivity准备调用微信原生支付方式");
                // Output type "3" targets the host app's own activity by explicit component name:
                // for package a.b the class is a.b.wxapi.WXPayEntryActivity. If the app does not
                // declare it, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                String packageName = this.activity2.getPackageName();
                ComponentName componentName = new ComponentName(packageName,
                        new StringBuilder(String.valueOf(packageName)).append(".wxapi.WXPayEntryActivity")
                                .toString());
                intent.setComponent(componentName);
                Bundle bundle = new Bundle();
                // appId here comes from the request params rather than the mask, and tn travels
                // under the key payVoucher.
                bundle.putString("appId", PayMethodActivity.getRequestParams(this.activity2).appId);
                bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                bundle.putString("payVoucher", tn);
                intent.putExtras(bundle);
                this.activity2.startActivity(intent);
                PayMethodActivity.setPayInvoked(this.activity2, Boolean.TRUE);
            } else if (StringUtils2.isEqual(respOutputType, "8")) {

                Log.d("ipaynow", "PayMethodActivity准备调用微信小程序支付方式");
                // Output types "8" and "10" send identical extras, apart from the type value that
                // carries respOutputType.
                Intent intent = new Intent(activity2, MiniProgramPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("appId", PayMethodActivity.getRequestParams(this.activity2).appId);
                bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                bundle.putString("payVoucher", tn);
                bundle.putString("type", respOutputType);
                intent.putExtras(bundle);
                activity2.startActivity(intent);
            } else if (StringUtils2.isEqual(respOutputType, "10")) {

                Log.d("ipaynow", "PayMethodActivity准备调用微信跳转银商小程序支付");
                Intent intent = new Intent(activity2, MiniProgramPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("appId", PayMethodActivity.getRequestParams(this.activity2).appId);
                bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                bundle.putString("payVoucher", tn);
                bundle.putString("type", respOutputType);
                intent.putExtras(bundle);
                activity2.startActivity(intent);
            } else {
                // Any other output type reports PE014, then ends the pay and releases the session;
                // nothing is launched.
                PayResultNotifier.getInstance().onFail(IPAYNOW_ERROR_CODE.PE014.name(), IPAYNOW_ERROR_CODE.PE014.getErrorMsg());
                this.activity2.finishPay();
                PaySessionManager.getInstance().release();
            }
        }
        if (TRANS_TYPE.QQ_PAY.getCode().equals(PayMethodActivity.getTransType(activity2))) {
            Intent intent = new Intent(this.activity2, QQWapPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("appId", PayMethodActivity.getRequestParams(this.activity2).appId);
            bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
            bundle.putString("payVoucher", tn);
            intent.putExtras(bundle);
            this.activity2.startActivity(intent);
            PayMethodActivity.setPayInvoked(this.activity2, Boolean.TRUE);
        }
        if (TRANS_TYPE.UPMP.getCode().equals(PayMethodActivity.getTransType(activity2)))
            try {
                // Throwable is caught rather than only Exception, so Errors thrown while starting
                // UnionPay also end in a PE010 failure instead of escaping the callback.
                UPPayAssistEx.startPay(this.activity2, null, null, tn, "00");
                PayMethodActivity.setPayInvoked(this.activity2, Boolean.TRUE);
            } catch (Throwable e2) {
                PayResultNotifier.getInstance().reportError(e2);
                String errorStack = Log.getStackTraceString(e2);
                Log.e("ipaynow", errorStack);
                // The flag is forced to FALSE before the failure is reported. The pay then ends
                // and the session is released, in the same order as the other failure paths.
                PayMethodActivity.setPayInvoked(this.activity2, Boolean.FALSE);
                PayResultNotifier.getInstance().onFail(IPAYNOW_ERROR_CODE.PE010.name(), IPAYNOW_ERROR_CODE.PE010.getErrorMsg());
                this.activity2.finishPay();
                PaySessionManager.getInstance().release();
            }
    }
}
