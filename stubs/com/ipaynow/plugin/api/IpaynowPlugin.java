// Stand-in for com.ipaynow.plugin.api.IpaynowPlugin: the ipaynow ("现在支付") payment plugin. Nothing can be paid here: every pay is answered to the result receiver as cancelled, with the reason in respMsg.
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private static IpaynowPlugin instance;

    private ReceivePayResult receiver;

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
        this.receiver = receiver;
        return this;
    }

    /** Answers on the main thread, as the plugin does once its pay screen closes. */
    public void pay(String payParams) {
        final ResponseParams result = new ResponseParams();
        result.respCode = "02";
        result.respMsg = "现在支付不可用，未支付";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (receiver != null) {
                receiver.onIpaynowTransResult(result);
            }
        });
    }

    /** The paying screen is going away: its receiver hears nothing more. */
    public void onActivityDestroy() {
        receiver = null;
    }
}
