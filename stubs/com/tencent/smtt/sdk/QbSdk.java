// Stand-in for com.tencent.smtt.sdk.QbSdk (Tencent X5 web view): the X5 core's loader options; there is no X5
// core here (the system WebView is used), so they are only kept.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> tbsSettings = new HashMap<>();

    private QbSdk() {
    }

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) {
            tbsSettings.putAll(settings);
        }
    }
}
