/*
 * A phone number verification screen whose code only lays out a status-bar spacer and closes on
 * the back icon; initData does nothing. Its views are filled in by
 * PhoneVerifyActivity_ViewBinding.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;

import app.util2.ActivityStack;
import app.statusbar.StatusBarUtils;

/**
 * 手机号验证
 */
public class PhoneVerifyActivity extends BaseActivity {


    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.back_iv)
    public ImageView backIv;

    @Override
    public int onCreate() {
        return R.layout.activity_phone_verify;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Sizes the spacer to the status bar height so content starts below the transparent bar;
        // assumes a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(params);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Always closes the screen, with no history or confirmation step.
        ActivityStack.getInstance().finishActivity(this);
    }
}
