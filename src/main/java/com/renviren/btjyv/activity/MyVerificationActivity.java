/*
 * Shows the user's two verification states, face and ID card, read from UserManager, where the
 * value 1 means passed. Tapping a row shows a toast if that check has already passed, or otherwise
 * opens the matching verification screen. The labels are re-read in onResume, so returning from a
 * verification screen refreshes them.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.util2.AppResourceManager;
import app.statusbar.StatusBarUtils;

public class MyVerificationActivity extends BaseActivity {


    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @BindView(R.id.tv_face_statues)
    public TextView tv_face_statues;

    @BindView(R.id.tv_idcard_statues)
    public TextView tv_idcard_statues;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Sizes the placeholder view to the status bar height, so content under the transparent
        // status bar is pushed below it.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(ll);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppResourceManager.getInstance().clear();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_my_ver;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Any value other than 1, including 0 or an unexpected code, shows the unverified label.
        if (UserManager.get().getIdentification() == 1) {
            tv_face_statues.setText("已认证");
        } else {
            tv_face_statues.setText("未认证");
        }

        if (UserManager.get().getIsRealName() == 1) {
            tv_idcard_statues.setText("已认证");
        } else {
            tv_idcard_statues.setText("未认证");
        }

    }

    @OnClick({R.id.layout_face, R.id.layout_idcard, R.id.back_iv})
    public void onViewClick(View view) {

        // Each branch rechecks the same flag as onResume, so a row whose state changed since the
        // labels were drawn still acts on the current value.
        if (view.getId() == R.id.layout_face) {
            if (UserManager.get().getIdentification() == 1) {
                ToastUtil.toastShortMessage("真人认证已通过，无需重新认证！");
            } else {
                startActivity(new Intent(this, RealAuthActivity.class));
            }
        } else if (view.getId() == R.id.layout_idcard) {
            if (UserManager.get().getIsRealName() == 1) {
                ToastUtil.toastShortMessage("实名认证已通过，无需重新认证！");
            } else {
                startActivity(new Intent(this, IDCardVerificationActivity.class));
            }
        } else if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

}
