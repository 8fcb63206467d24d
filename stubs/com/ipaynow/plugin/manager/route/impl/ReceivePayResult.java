// Stand-in for com.ipaynow.plugin.manager.route.impl.ReceivePayResult: receives the outcome of an ipaynow pay.
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);

    void onPluginError(Throwable throwable);
}
