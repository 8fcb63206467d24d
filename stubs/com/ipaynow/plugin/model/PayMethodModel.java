// Stand-in for the ipaynow plugin's pay-screen model: requests the pay voucher from ipaynow's server. There is no such server here, so the request ends the pay unpaid.
package com.ipaynow.plugin.model;

import com.ipaynow.plugin.presenter.PayMethodActivity;

public class PayMethodModel {
    private final PayMethodActivity activity;

    public PayMethodModel(PayMethodActivity activity) {
        this.activity = activity;
    }

    public void requestPayVoucher(String appId, String nowPayOrderNo, String orderSysReserveSign, String payChannelType) {
        activity.runOnUiThread(activity::finishPay);
    }
}
