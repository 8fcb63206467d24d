/*
 * Wraps the Tencent TBS WebView with a thin horizontal progress bar pinned to its top edge and a
 * fixed set of browser settings. Both constructors run init, which passes loader options to the
 * SDK, adds the bar as a child view, clears cache and history, applies the settings and installs
 * the two inner clients. The chrome client moves and hides the bar as a load progresses, and the
 * view client hides it when a page finishes. Both clients then forward the event to an optional
 * OnWebViewListener, which they reach through the outer instance.
 */
package com.renviren.btjyv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.renviren.btjyv.R;
import com.renviren.btjyv.app.LBApplication;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

/**
 * 带进展条的WebView
 */
public class ProgressWebview extends WebView {
    /**
     * 进度条
     */
    public ProgressBar progressBar;
    /**
     * 进度条高度 (单位：像素)
     */
    public int progressHeight = 5;

    public ProgressWebview(Context context) {
        super(context);
        // Field initialisers have already run at this point, so progressHeight is 5 when init
        // sizes the bar; assigning it later does not resize the bar.
        init(context);
    }

    public ProgressWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {

        // The SDK options are handed over on every construction, before the bar is added or any
        // settings are read.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        //实例化进度条
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        //设置参数
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.FILL_PARENT, progressHeight, 0, 0));
        // The layout parameters above give the bar the full parent width and progressHeight pixels
        // of height at x 0, y 0, so it overlays the top of the page instead of pushing content
        // down; this app drawable replaces the default track and fill.
        Drawable drawable = context.getResources().getDrawable(
                R.drawable.webview_load_progressbar);
        progressBar.setProgressDrawable(drawable);
        //把进度条添加到WebView中
        addView(progressBar);

        // Each new view drops cached resources (the true flag includes disk files) and its back
        // history, so it starts without content from earlier pages.
        this.clearCache(true);
        this.clearHistory();

        // Settings are applied before the clients are installed and before any load, so the first
        // page already uses them.
        configureSettings();

        this.setHorizontalScrollBarEnabled(false);//不显示水平滚动条
        this.setVerticalScrollBarEnabled(false); //不显示垂直滚动条

        // Both clients are inner classes and reach the bar and webViewListener through
        // ProgressWebview.this.
        setWebChromeClient(new ProgressWebChromeClient());
        setWebViewClient(new ProgressWebViewClient());
    }

    private void configureSettings() {
        //如果访问的页面中有Javascript，则webView必须设置支持Javascript
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);        //不支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);    //将图片调整到适合webView的大小
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // No-cache mode together with app cache switched off means resources are fetched from the
        // network; the cache path set below is still handed to the engine.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setDisplayZoomControls(false);
        settings.getLoadsImagesAutomatically();
        settings.setBlockNetworkImage(false);

        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //文件URL中的脚本不可访问其他文件或来源
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        //设置本地缓存
        String workCacheDir = LBApplication.getInstance().getCacheDir().getAbsolutePath() + "/webcache";
        // The app cache and database storage share one webcache folder under the application's
        // cache directory, so LBApplication must already have its instance when a view is built.
        settings.setAppCachePath(workCacheDir); //缓存文件夹
        settings.setDatabasePath(workCacheDir);  //数据库缓存文件夹
    }

    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件
     */
    public class ProgressWebViewClient extends WebViewClient {

        /**
         * Every requested URL, whatever its scheme, is loaded into this same view and true is
         * returned, so links do not leave for another app or browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 如果不需要其他对点击链接事件的处理返回true，否则返回false
            view.loadUrl(url);
            return true;
        }

        /**
         * Hides the bar before telling the listener, so the listener sees it already gone; super
         * runs last.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // 定义Webview的网页加载完成之后需要执行的操作
            // 加载完成后进度条消失
            getProgressBar(ProgressWebview.this).setVisibility(
                    View.GONE);
            if (webViewListener != null)
                webViewListener.onPageFinished2(view);
            super.onPageFinished(view, url);
        }

        /**
         * Any certificate failure aborts that load, with no prompt and no list of exceptions.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }

    /**
     * Optional callbacks that the two clients raise after they have updated the bar.
     */
    public interface OnWebViewListener {
        void onPageFinished2(WebView view);

        void onProgressChanged2(WebView view, int newProgress);
    }

    /**
     * Null until setOnWebViewListener is called; both clients check for null before every call.
     */
    public OnWebViewListener webViewListener;

    public void setOnWebViewListener(OnWebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    /**
     * 显示网页开启时加载的进度条
     *
     */
    public class ProgressWebChromeClient extends WebChromeClient {
        /**
         * At 100 the bar is hidden. Any other value shows the bar again if a previous page hid it
         * and then sets its level, so 40 shows the bar 40 percent full against the default maximum
         * of 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //如果进度条到达100%，进度条消失，否则显示进度
            if (newProgress == 100) {
                getProgressBar(ProgressWebview.this).setVisibility(
                        View.GONE);
            } else {
                if (getProgressBar(ProgressWebview.this).getVisibility() == View.GONE)
                    getProgressBar(ProgressWebview.this).setVisibility(View.VISIBLE);
                getProgressBar(ProgressWebview.this).setProgress(newProgress);
            }

            // The listener receives every value, including 100, after the bar has been updated.
            if (webViewListener != null)
                webViewListener.onProgressChanged2(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Static accessor the inner clients use; it returns the public progressBar field of the given
     * view.
     */
    public static ProgressBar getProgressBar(ProgressWebview progressWebview) {
        return progressWebview.progressBar;
    }

}
