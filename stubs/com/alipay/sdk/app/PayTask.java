// Stand-in for com.alipay.sdk.app.PayTask: pays an Alipay order. The Alipay app isn't here: every order is answered with resultStatus 6001 (cancelled, not paid) and the reason in memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks the calling (worker) thread in the real SDK; here it answers at once. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付宝不可用，未支付");
        result.put("result", "");
        return result;
    }
}
