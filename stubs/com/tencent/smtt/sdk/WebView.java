// Stand-in for com.tencent.smtt.sdk.WebView (Tencent X5 web view): here the X5 view is Android's own
// android.webkit.WebView; X5 clients and callbacks are Android ones too (see WebViewClient, WebChromeClient,
// ValueCallback), and getSettings() answers with the X5 settings type over this view's settings. Pages load
// from the host the app's backend setting names when it is on (RetrofitUtils.BACKEND_PROPERTY).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.renviren.btjyv.net.RetrofitUtils;

import java.util.Map;

import okhttp3.HttpUrl;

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
        super.loadUrl(resolveUrl(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(resolveUrl(url), additionalHttpHeaders);
    }

    /**
     * url on the backend setting's host (path, query and fragment kept) while the setting is on;
     * loopback, non-http and unparsable URLs stay as they are.
     */
    public static String resolveUrl(String url) {
        String backend = System.getProperty(RetrofitUtils.BACKEND_PROPERTY);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl base = backend == null || backend.isEmpty() ? null : HttpUrl.parse(backend);
        if (parsed == null || base == null || "localhost".equals(parsed.host()) || parsed.host().startsWith("127.")) {
            return url;
        }
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(super.getSettings());
        }
        return settings;
    }
}
