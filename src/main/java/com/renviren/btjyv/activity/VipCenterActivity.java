/*
 * A screen whose only behaviour is its back icon, which closes the screen through ActivityStack.
 * The status bar colour is set to transparent.
 */
package com.renviren.btjyv.activity;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;

import com.blankj.utilcode.util.BarUtils;
import app.util2.ActivityStack;

public class VipCenterActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    public ImageView backIv;

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initView() {
        // A colour value of 0 is fully transparent.
        BarUtils.setStatusBarColor(this, 0);
    }

    @Override
    public void initData() {

    }
}
