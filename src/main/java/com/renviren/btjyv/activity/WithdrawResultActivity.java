/*
 * Displays a withdrawal result from the "name" and "money" intent extras. Either btn_sub or
 * back_iv closes the screen. The status bar is made transparent and a spacer view is sized to its
 * height.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;

import app.statusbar.StatusBarUtils;

public class WithdrawResultActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    /**
     * This field is bound but never written in this class, so it keeps whatever the layout sets.
     */
    @BindView(R.id.tv_time)
    public TextView tv_time;
    public String userName;
    public String money;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_money)
    public TextView tv_money;

    @Override
    public int onCreate() {
        return R.layout.activity_withdraw_result;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The spacer's height equals the status bar height, so the content starts below the
        // transparent bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        userName = getIntent().getStringExtra("name");
        money = getIntent().getStringExtra("money");
        // A missing extra gives null, which TextView shows as empty text.
        tv_name.setText(userName);
        tv_money.setText(money);
        findViewById(R.id.btn_sub).setOnClickListener(v -> finish());
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {

    }
}
