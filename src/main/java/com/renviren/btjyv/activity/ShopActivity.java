/*
 * Static shop screen: it inflates activity_shop, sets the status bar colour to 0, which is fully
 * transparent, and closes itself when the back icon is tapped.
 */
package com.renviren.btjyv.activity;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.ActivityStack;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;

import com.blankj.utilcode.util.BarUtils;

public class ShopActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    public ImageView backIv;

    @Override
    public int onCreate() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this,0);
    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Closes through ActivityStack, passing this activity, rather than calling finish()
        // directly.
        ActivityStack.getInstance().finishActivity(ShopActivity.this);
    }
}
