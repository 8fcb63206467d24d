// Stand-in for com.tencent.smtt.sdk.WebChromeClient (Tencent X5 web view): an android.webkit.WebChromeClient that
// passes the Android progress callback on to the X5-typed method the app overrides.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (view instanceof WebView) {
            onProgressChanged((WebView) view, newProgress);
        }
    }
}
