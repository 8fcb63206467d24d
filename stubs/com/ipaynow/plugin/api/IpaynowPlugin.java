// Stand-in for com.ipaynow.plugin.api.IpaynowPlugin: the ipaynow ("现在支付") payment plugin. Nothing can be paid here: the receiver is handed to the plugin's result notifier (k.pay.sdk.manager.result.PayResultNotifier), which hears every pay end cancelled.
package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import k.pay.sdk.manager.result.PayResultNotifier;

public class IpaynowPlugin {
    private static IpaynowPlugin instance;

    private IpaynowPlugin() {
    }

    public static synchronized IpaynowPlugin getInstance() {
        if (instance == null) {
            instance = new IpaynowPlugin();
        }
        return instance;
    }

    /** The context would host the plugin's pay screen, which isn't opened here. */
    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        PayResultNotifier.getInstance().setReceivePayResult(receiver);
        return this;
    }

    /** The plugin's pay screen would open here; without it the pay ends cancelled, told on the main thread. */
    public void pay(String payParams) {
        PayResultNotifier.getInstance().onCancel();
    }

    /** The paying screen is going away: its receiver hears nothing more. */
    public void onActivityDestroy() {
        PayResultNotifier.getInstance().setReceivePayResult(null);
    }
}
