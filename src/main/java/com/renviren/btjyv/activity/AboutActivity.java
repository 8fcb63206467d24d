/*
 * Shows the about screen. onCreate returns the layout resource for the screen. initData writes the
 * app's version name into a label. initView makes the status bar transparent and sizes a spacer
 * view to the status-bar height. Clicks on the back icon and on the three rows all reach one
 * handler: back closes the screen through the activity stack, and each row opens
 * HelpCenterActivity with a title and a page address as extras.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;

import com.blankj.utilcode.util.AppUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ActivityStack;

/**
 * Describe:关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_version_name)
    public TextView tvVersionName;
    @BindView(R.id.rl_user_help)
    public RelativeLayout rlUserHelp;
    @BindView(R.id.rl_user_rule)
    public RelativeLayout rlUserRule;
    @BindView(R.id.rl_user_privacy)
    public RelativeLayout rlUserPrivacy;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @Override
    public int onCreate() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        tvVersionName.setText("版本："+AppUtils.getAppVersionName());
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The spacer's height equals the status-bar height, so the header below it is not covered
        // by the transparent bar; the params are LinearLayout params to match the spacer's parent.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }


    @OnClick({R.id.back_iv, R.id.rl_user_help, R.id.rl_user_rule, R.id.rl_user_privacy})
    public void onViewClicked(View view) {
        // One intent is built before the switch and shared by the three row cases; the back case
        // never starts it.
        Intent intent = new Intent(this, HelpCenterActivity.class);
        switch (view.getId()) {
            case R.id.back_iv:
                // Closes the screen through the shared ActivityStack rather than calling finish()
                // directly, so the stack's own bookkeeping stays in step.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.rl_user_rule:
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://h5.service.example/index.html#/user-tcp");
                startActivity(intent);
                break;
            case R.id.rl_user_privacy:
                intent.putExtra("title","用户隐私");
                intent.putExtra("url","https://h5.service.example/index.html#/private");
                startActivity(intent);
                break;
            case R.id.rl_user_help:
                intent.putExtra("title","用户帮助");
                intent.putExtra("url","https://h5.service.example/index.html#/code-of-conduct");
                startActivity(intent);
                break;
        }
    }
}
