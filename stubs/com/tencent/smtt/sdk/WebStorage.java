// Stand-in for com.tencent.smtt.sdk.WebStorage (Tencent X5 web view): Android's WebStorage of the system WebView
// the X5 WebView stand-in is.
package com.tencent.smtt.sdk;

public class WebStorage {
    private static WebStorage instance;

    private WebStorage() {
    }

    public static synchronized WebStorage getInstance() {
        if (instance == null) {
            instance = new WebStorage();
        }
        return instance;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
