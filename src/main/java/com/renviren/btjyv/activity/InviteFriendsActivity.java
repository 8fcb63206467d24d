/*
 * Hosts the invite web page in a WebView and feeds it rank and reward data through JavaScript.
 * After each page finishes loading, loadRank() fetches the rank list, then the user's own reward
 * data whether or not the rank call worked. pushDataToWeb() then calls the page's onLoadDate()
 * with both results plus the user's invite code and ID. The page can call back through the AppJs
 * bridge to start a share, and long-pressing an image passes its Base64 data to the image loader.
 * rankJson and myInviteJson hold the last successful responses between these steps.
 */
package com.renviren.btjyv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.mine.MyRewardResult;
import com.renviren.btjyv.bean.mine.RewardRankResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.ProgressWebview;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.List;

import lib.common.android.utils.ImageFileUtils;
import app.json.JsonParser;
import lib.common.android.utils.PathHelper;
import app.common.util.FileUtil2;
import app.common.util.StringUtils2;
import lib.image.loader.ImageRequestManager;
import app.listeners.InviteShareImageListener;
import app.statusbar.StatusBarUtils;
import app.util2.ActivityStack;
import app.util2.ShareHelper;
import app.util2.TextFormatUtils;

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.webView)
    public ProgressWebview mWebView;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @BindView(R.id.back_iv)
    public ImageView backIv;

    /**
     * Nothing resets these fields, so a failed request leaves the previous response in place and
     * it is sent again.
     */
    private String rankJson;
    private String myInviteJson;

    @Override
    public int onCreate() {
        return R.layout.activity_tbs_webview;
    }

    @Override
    public void initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, this stops an HTTPS page from loading HTTP resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Pages can call AppJs.doShare(type) from script.
        mWebView.addJavascriptInterface(new ShareJsBridge(), "AppJs");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the invite site's own pages load inside this WebView, beside the AppJs
                // bridge; a link to any other site opens in the browser.
                if (!url.startsWith("https://h5.invite-page.example/")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // This runs for every finished page, so each navigation inside the site fetches
                // and sends the data again.
                loadRank(1);
            }
        });
        String url = "https://h5.invite-page.example/index.html#/";
        mWebView.loadUrl(url);
        mWebView.setOnLongClickListener((v) -> {
            WebView.HitTestResult result = mWebView.getHitTestResult();
            int type = result.getType();
            // Type 5 is an image hit; its extra holds the Base64 image data
            if (type == 5) {
                String msg = result.getExtra();
                // The extra is decoded to bytes for the image loader, while the original string is
                // passed to FileUtil2.write.
                byte[] decode = Base64.decode(msg, Base64.DEFAULT);
                ImageRequestManager.with(this).asBitmap().load(decode).listener(new InviteShareImageListener(this)).submit();
                FileUtil2.write(msg);
            }
            // Returning false leaves the long press unconsumed, so the WebView's default handling
            // still runs.
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is no
        // history; the back icon below does the same.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    public class ShareJsBridge {
        @JavascriptInterface
        public void doShare(int type) {
            // Bridge methods are called off the UI thread, so the share is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareHelper.shareInvite(InviteFriendsActivity.this, type);
                }
            });
        }
    }

    private void requestMyReward(JSONObject obj) {
        RetrofitHelper.getApiService().getMyReward(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<MyRewardResult.MyReward>() {
                    @Override
                    public void onError(String msg) {
                        // A failed reward request still pushes whatever data is held, so the page
                        // is updated on both outcomes.
                        pushDataToWeb();
                    }

                    @Override
                    public void onSuccess(String msg, MyRewardResult.MyReward date) {
                        // Each person's avatar path gets the image host prefixed and each nickname
                        // is formatted before the list is serialised.
                        for (RewardRankResult.RewardRank info : date.getPersonList()) {
                            info.setHandImg("https://static.image-cdn.example" + info.getHandImg());
                            info.setNickName(TextFormatUtils.format(info.getNickName()));
                        }
                        // Stored as a JSON string and parsed back in pushDataToWeb(), which skips
                        // it while it is empty.
                        myInviteJson = new JsonParser().toJson(date);
                        pushDataToWeb();
                    }
                });
    }

    private void requestRankList(JSONObject obj) {
        RetrofitHelper.getApiService().getRankList(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<List<RewardRankResult.RewardRank>>() {
                    @Override
                    public void onError(String msg) {
                        // The reward request runs on both outcomes, so a failed rank request does
                        // not stop the page update.
                        requestMyReward(obj);
                    }

                    @Override
                    public void onSuccess(String msg, List<RewardRankResult.RewardRank> date) {

                        for (RewardRankResult.RewardRank info : date) {
                            info.setHandImg("https://static.image-cdn.example" + info.getHandImg());
                            info.setNickName(TextFormatUtils.format(info.getNickName()));
                        }
                        rankJson = new JsonParser().toJson(date);
                        requestMyReward(obj);
                    }
                });
    }

    private void pushDataToWeb() {
        JSONObject obj = new JSONObject();
        if (!StringUtils2.isEmpty(rankJson)) {
            // Keys are added only for data that is present, so the page may receive neither rank
            // nor myInvite, but it always gets inviteCode and userId.
            obj.put("rank", JSON.parseArray(rankJson));
        }
        if (!StringUtils2.isEmpty(myInviteJson)) {
            obj.put("myInvite", JSON.parseObject(myInviteJson));
        }
        obj.put("inviteCode", UserManager.get().getInvitationCode());
        obj.put("userId", UserManager.get().getId());
        if (mWebView != null) {
            // The payload is quoted as a JavaScript string literal, so onLoadDate receives the
            // JSON as text, not as an object.
            mWebView.evaluateJavascript("javascript:onLoadDate(" + toJsStringLiteral(obj.toJSONString()) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                }
            });
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 count as line terminators in JavaScript source, so they are
                // escaped just like newlines.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    private void loadRank(int page) {
        JSONObject obj = new JSONObject();
        // The same obj carrying userId is passed on to the reward request that follows.
        obj.put("userId", UserManager.get().getId());
        requestRankList(obj);
    }

    private void saveImage(String msg) {
        String fPath = PathHelper.getPicturesDir();
        // The name includes the current time in milliseconds, so saves made in different
        // milliseconds get different file names.
        File file = new File(fPath, "btjy_" + System.currentTimeMillis() + ".jpg");
        boolean hasSave = ImageFileUtils.save(msg, file.getAbsolutePath());
        if (hasSave) {
            // The broadcast asks the media scanner to index the new file so that gallery apps can
            // list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        } else {
            ToastUtils.showShort("图片保存到相册失败，请重试");
        }
    }
}
