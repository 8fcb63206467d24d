/*
 * Shows a web page in a ProgressWebview below a status-bar spacer, taking the address from the
 * "url" extra that start puts in the intent. initView sizes the spacer, blocks mixed content and
 * exposes a bridge named AppJs. initData turns on JavaScript and loads the page. Through the
 * bridge, page script can open a user's details, share an invite code or close the screen. The
 * back icon and the system back key both step back through web history before finishing, and
 * onDestroy wipes cookies and web storage and then destroys the view.
 */
package com.renviren.btjyv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.view.ProgressWebview;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;

import app.util2.ActivityStack;
import app.util2.ShareHelper;
import app.statusbar.StatusBarUtils;

public class NoTitleWebActivity extends BaseActivity {
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.webView)
    public ProgressWebview mWebView;
    public String url;

    /**
     * Packs the address under the "url" key that initData reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NoTitleWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        // Not the framework lifecycle callback, which takes a Bundle; it supplies this screen's
        // layout resource id to BaseActivity.
        return R.layout.activity_tbs_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {
        // JavaScript must be on before loading, or the page's calls into AppJs never run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }


    @Override
    public void initData() {
        // Is null when the activity was started without the extra, for example not through start.
        url = getIntent().getStringExtra("url");
        loadUrl(url);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The spacer height equals the status bar height, so content sits below the transparent
        // bar. These params assume the spacer's parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(params);

        // setMixedContentMode exists only from API 21, so older devices keep the web view's
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            // never allow mixed content
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Page script reaches the bridge as window.AppJs. Only methods marked @JavascriptInterface
        // are callable from script.
        mWebView.addJavascriptInterface(new JavaScriptBridge(), "AppJs");
    }




    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Walks back one page of web history first; the screen closes only when there is nothing
        // to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    /**
     * An inner class, so each bridge call can reach the enclosing activity for starting screens
     * and finishing.
     */
    public class JavaScriptBridge {

        @JavascriptInterface
        public void doUserInfo(final int userId) {
            // Bridge methods are called on a WebView background thread, so UI work is posted to
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserDetailsActivity.start(NoTitleWebActivity.this, userId);

                }
            });
        }


        @JavascriptInterface
        public void doShare(final int inviteCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareHelper.shareInvite(NoTitleWebActivity.this, inviteCode);
                }
            });
        }

        @JavascriptInterface
        public void doOver() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finishes directly rather than through ActivityStack as the back paths do.
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The cookie and storage instances are app-wide, so this clears data for every web
            // page in the app, not just this one.
            CookieManager.getInstance().removeAllCookies(null);
            WebStorage.getInstance().deleteAllData();
            mWebView.stopLoading();
            mWebView.removeAllViewsInLayout();
            mWebView.removeAllViews();
            mWebView.setWebViewClient(null);
            // A failure here is only logged, so the web view is still destroyed below.
            try {
                CookieSyncManager.getInstance().stopSync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.destroy();
            // Nulling it makes the check above skip teardown if onDestroy runs again.
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Same history-first rule as the back icon.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ActivityStack.getInstance().finishActivity(this);
        }
    }


}
