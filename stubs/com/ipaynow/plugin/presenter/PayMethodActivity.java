// Stand-in for com.ipaynow.plugin.presenter.PayMethodActivity: the ipaynow plugin's pay screen and the state its pay-flow listeners (the app's k.u.a.flow) read and set; a channel's result map goes to the flow's PayResultHandler. The stand-in plugin answers every pay without opening it; opened anyway, it ends the pay at once, since its order and voucher tasks need ipaynow's server.
package com.ipaynow.plugin.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import com.ipaynow.plugin.manager.route.dto.RequestParams;
import com.ipaynow.plugin.model.PayMethodModel;

import k.u.a.flow.PayLaunchThread;
import k.u.a.flow.PayResultHandler;

public class PayMethodActivity extends Activity {
    public Dialog loadingDialog;

    private String transType;
    private final RequestParams requestParams = new RequestParams();
    private String mhtOrderNo;
    private Boolean payInvoked = Boolean.FALSE;
    private volatile boolean payCallbackDone;
    private final PayMethodModel payModel = new PayMethodModel(this);
    /** Receives the channel's result map, tells the merchant's receiver and ends the pay. */
    private final Handler payHandler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new Dialog(this);
        finishPay();
    }

    /** Back from a channel's screen or app with no answer: the pay ends unpaid. */
    @Override
    protected void onResume() {
        super.onResume();
        if (payInvoked && !payCallbackDone) {
            finishPay();
        }
    }

    public void finishPay() {
        payCallbackDone = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        finish();
    }

    public static String getTransType(PayMethodActivity activity) {
        return activity.transType;
    }

    public static RequestParams getRequestParams(PayMethodActivity activity) {
        return activity.requestParams;
    }

    public static String getMhtOrderNo(PayMethodActivity activity) {
        return activity.mhtOrderNo;
    }

    public static void setMhtOrderNo(PayMethodActivity activity, String mhtOrderNo) {
        activity.mhtOrderNo = mhtOrderNo;
    }

    public static void setPayInvoked(PayMethodActivity activity, Boolean invoked) {
        activity.payInvoked = invoked;
    }

    public static boolean isPayCallbackDone(PayMethodActivity activity) {
        return activity.payCallbackDone;
    }

    public static Handler getPayHandler(PayMethodActivity activity) {
        return activity.payHandler;
    }

    public static PayMethodModel getPayModel(PayMethodActivity activity) {
        return activity.payModel;
    }

    /** Pays the voucher with Alipay on a worker thread; the result map goes to the pay handler. */
    public static void startAlipay(final PayMethodActivity activity, final String tn) {
        new PayLaunchThread(activity, tn).start();
    }
}
