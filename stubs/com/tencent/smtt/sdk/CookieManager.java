// Stand-in for com.tencent.smtt.sdk.CookieManager (Tencent X5 web view): Android's CookieManager, which holds the
// cookies of the system WebView the X5 WebView stand-in is.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;

    private CookieManager() {
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().removeAllCookies(callback);
    }
}
