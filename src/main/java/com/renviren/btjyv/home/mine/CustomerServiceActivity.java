/*
 * Customer service screen whose click handler offers four actions: close, phone a fixed number,
 * open a chat through ShareHelper, or copy an id to the clipboard. BaseActivity takes the layout
 * id from onCreate and calls initView, which sets up a transparent status bar; initData does
 * nothing. Clicks reach onViewClick through the @OnClick binding.
 */
package com.renviren.btjyv.home.mine;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;

import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ShareHelper;

public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    public View mStatusBarView;

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // A spacer view is sized to the status bar height so that content below it is not drawn
        // under the now transparent bar.
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }

    @Override
    public void initData() {

    }

    @Override
    public int onCreate() {
        return R.layout.activity_customerservice;
    }

    @OnClick({R.id.back_iv, R.id.tv_call, R.id.tv_qq, R.id.tv_wx})

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_call:
                // ACTION_CALL dials at once and needs CALL_PHONE, so the intent is started only
                // from the callback and only when the permission is granted; if it is denied,
                // nothing happens.
                PermissionUtils.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            Intent phoneIntent = new Intent("android.intent.action.CALL");
                            phoneIntent.setData(Uri.parse("tel:" + "10000000000"));
                            startActivity(phoneIntent);
                        }
                    }
                }, false, Manifest.permission.CALL_PHONE);
                break;
            case R.id.tv_qq:
                ShareHelper.openQqChat(CustomerServiceActivity.this, "100000000");
                break;
            case R.id.tv_wx:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the id as plain text, where the label only describes the clip, and then a
                // short toast confirms the copy.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "100000000"));
                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("已复制");
                break;


        }
    }
}
