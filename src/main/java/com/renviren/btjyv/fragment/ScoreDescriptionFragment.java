/*
 * Shows one of two score explanations chosen by the "type" argument: 0 reveals the WebView and
 * loads a fixed score-rule page, 1 reveals a text view. Other values, or no arguments, leave both
 * views as the layout sets them.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseFragment;

public class ScoreDescriptionFragment extends BaseFragment {

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Without arguments nothing below runs, not even the WebView settings.
        if (getArguments() != null) {
            int type = getArguments().getInt("type");
            TextView tvRecommendedScore = v.findViewById(R.id.tv_recommended_score);
            WebView wvContent = v.findViewById(R.id.wv_content);

            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            wvContent.setWebViewClient(new WebViewClient());
            //禁用缓存
            wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 支持 JavaScript
            wvContent.getSettings().setJavaScriptEnabled(true);
            // 设置在 js 中能够打开新窗口
            wvContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // 设置可以访问文件
            wvContent.getSettings().setAllowFileAccess(true);
            wvContent.getSettings().setAllowFileAccessFromFileURLs(true);

            if(type == 0) {
                wvContent.setVisibility(View.VISIBLE);
                wvContent.loadUrl("https://h5.server.example/index.html#/score-rule");
            }else if(type == 1) {
                tvRecommendedScore.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_score_description;
    }
}
