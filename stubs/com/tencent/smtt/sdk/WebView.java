// Stand-in for com.tencent.smtt.sdk.WebView (Tencent X5 web view): here the X5 view is Android's own
// android.webkit.WebView; X5 clients and callbacks are Android ones too (see WebViewClient, WebChromeClient,
// ValueCallback), and getSettings() answers with the X5 settings type over this view's settings. Pages load
// from the host the app's backend setting names when it is on (RetrofitUtils.resolveUrl).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.renviren.btjyv.net.RetrofitUtils;

import java.util.Map;

public class WebView extends android.webkit.WebView {
    private WebSettings settings;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(RetrofitUtils.resolveUrl(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(RetrofitUtils.resolveUrl(url), additionalHttpHeaders);
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(super.getSettings());
        }
        return settings;
    }
}
