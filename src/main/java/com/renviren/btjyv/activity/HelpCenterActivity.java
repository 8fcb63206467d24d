/*
 * Displays a web page under a title, with the page and title taken from the "url" and "title"
 * intent extras. It extends FragmentActivity directly, so onCreate sets the layout, binds the
 * views and sets up the status bar itself. It then configures the WebView before loading the page.
 * onDestroy releases the binding.
 */
package com.renviren.btjyv.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renviren.btjyv.R;

import app.util2.ActivityStack;
import app.statusbar.StatusBarUtils;

public class HelpCenterActivity extends FragmentActivity {
    @BindView(R.id.back_iv)
    public ImageView backIv;
    public Unbinder unbinder;
    @BindView(R.id.webView)
    public WebView mWebView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    public void initData() {
        String stringExtra = getIntent().getStringExtra("title");
        String stringExtra2 = getIntent().getStringExtra("url");
        TextView textView = this.tvTitle;
        // Concatenating with "" turns a missing title into the text "null".
        textView.setText("" + stringExtra);
        Log.d("webUrl", stringExtra2);
        this.mWebView.loadUrl(stringExtra2);
    }

    public void initView() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        this.mWebView.setWebViewClient(new WebViewClient());
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE.
        this.mWebView.getSettings().setCacheMode(2);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.mWebView.getSettings().setAllowFileAccess(true);
        this.mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_center);
        this.unbinder = ButterKnife.bind(this);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        this.view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(this)));
        // initView runs first so the cache and JavaScript settings are in place before initData
        // calls loadUrl.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = this.unbinder;
        // unbinder is still null if onCreate never reached ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked() {
        // The back icon is the only bound click, and it closes the screen through ActivityStack
        // instead of calling finish() directly.
        ActivityStack.getInstance().finishActivity(this);
    }
}
