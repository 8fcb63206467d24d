/*
 * Shows a static help page with a transparent status bar. The back icon is bound through an
 * annotation and removes this activity through the shared ActivityStack.
 */
package com.renviren.btjyv.activity;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;

import app.util2.ActivityStack;
import app.statusbar.StatusBarUtils;

public class HelpfulActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    public ImageView backIv;


    @Override
    public int onCreate() {
        return R.layout.activity_helpful;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
    }


    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        ActivityStack.getInstance().finishActivity(this);
    }

}
