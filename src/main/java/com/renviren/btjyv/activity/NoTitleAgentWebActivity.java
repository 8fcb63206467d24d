/*
 * Shows a full-screen web page in an AgentWeb view with no title bar, loading the url passed
 * through start or, failing that, a fixed default page. Page scripts can call AppJs.doOver to
 * close the screen. The back key and the back button first step back through the page history and
 * close the activity only when none is left. initView builds agentWeb, which the key and click
 * handlers then use.
 */
package com.renviren.btjyv.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.just.agentweb.AgentWeb;

import app.util2.ActivityStack;
import app.statusbar.StatusBarUtils;

public class NoTitleAgentWebActivity extends BaseActivity {

    @BindView(R.id.article_detail_web_view)
    public FrameLayout article_detail_web_view;

    public AgentWeb agentWeb;

    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @Override
    public int onCreate() {
        return R.layout.activity_no_title_agent_web;
    }

    /**
     * Open the screen through this method so the url lands under the "url" extra that getUrl
     * reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NoTitleAgentWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    public String getUrl() {

        String titleurl = getIntent().getStringExtra("url");

        // A null or empty extra both fall back to the default page.
        if (!TextUtils.isEmpty(titleurl)) {
            return titleurl;
        } else {
            return "http://www.baidu.com/";
        }
    }


    @Override
    public void initData() {

        // The bridge is added only if agentWeb has already been built. If initData runs before
        // initView, no bridge is registered and the page cannot reach doOver.
        if (agentWeb != null) {
            agentWeb.getJsInterfaceHolder().addJavaObject("AppJs", new JsBridge());
        }
    }


    // Exposed to page scripts as "AppJs"; lets the page close this screen.
    public class JsBridge {

        @JavascriptInterface
        public void doOver() {
            // WebView calls JavascriptInterface methods on a background thread, so finish is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void initView() {

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(ll);

        // The web view fills its parent (-1 is match-parent) and shows a progress indicator in the
        // main colour; the page starts loading as soon as this chain runs.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(article_detail_web_view, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.main), 2)
                .createAgentWeb()
                .ready()
                .go(getUrl());

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets AgentWeb consume the back key to step through page history; otherwise the default
        // handling applies.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.back_iv})
    public void onViewClicked() {

        // back returns false when the page has no history left, and only then is the activity
        // finished.
        if (!agentWeb.back()) {
            ActivityStack.getInstance().finishActivity(NoTitleAgentWebActivity.this);
        }
    }
}
