// Stand-in for com.tencent.smtt.sdk.WebViewClient (Tencent X5 web view): an android.webkit.WebViewClient that
// passes the Android callbacks on to the X5-typed methods the app overrides.
package com.tencent.smtt.sdk;

import android.net.http.SslError;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   com.tencent.smtt.export.external.interfaces.SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof WebView && shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        }
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                                   SslError error) {
        if (view instanceof WebView) {
            // The X5-typed error carries only the Android error's text through toString. X5's
            // SslError also gives the certificate, URL and primary error code.
            onReceivedSslError((WebView) view, handler::cancel,
                    new com.tencent.smtt.export.external.interfaces.SslError() {
                        @Override
                        public String toString() {
                            return String.valueOf(error);
                        }
                    });
        } else {
            handler.cancel();
        }
    }
}
