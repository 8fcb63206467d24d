/*
 * Settings screen that routes each menu tap in onViewClicked to another screen, the system
 * app-details page, a popup or the logout sequence. Logout is a chain: a server logout request
 * with the user id, then the IM logout in logoutIm, then clearSessionAndExit, which tears down
 * session state and opens the phone-login screen. dialogUtils is created in initView and shared
 * along that chain: it is shown in logoutIm and dismissed in clearSessionAndExit, so initView must
 * run before any logout tap. The privacy row is hidden when the stored user's getSex() returns 1.
 */
package com.renviren.btjyv.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.startup.TickManager;
import app.util2.ActivityStack;
import app.statusbar.StatusBarUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.helper.TripartiteScriptManager;
import com.renviren.btjyv.home.mine.SetFaceBeautyActivity;
import com.renviren.btjyv.login.PrePhoneLoginActivity;
import com.renviren.btjyv.net.DialogUtils;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.ZhuXiaoPopView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import com.blankj.utilcode.util.LogUtils;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_privacy)
    public TextView tvPrivacy;
    @BindView(R.id.view_privacy)
    public View view_privacy;
    /**
     * Progress dialog holder, null until initView; both logoutIm and clearSessionAndExit
     * dereference it.
     */
    public DialogUtils dialogUtils;

    @Override
    public int onCreate() {
        // Returns only the layout id for this screen; view setup happens in initView.
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this,true,true);
        // Sizes the placeholder view to the status-bar height so content starts below the
        // transparent status bar set just above; the LinearLayout params assume that is the
        // placeholder's parent type.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this) ));
        dialogUtils = new DialogUtils();
        // Hides the privacy entry and its companion view with GONE, so they take no space, only
        // when getSex() is 1; any other value keeps them.
        if (UserManager.get().getSex() == 1) {
            hidePrivacyViews();
        }
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.back_iv, R.id.tv_privacy, R.id.tv_about, R.id.tv_help, R.id.tv_logout, R.id.tv_notify_set, R.id.tv_beauty, R.id.tv_permission, R.id.tv_zx, R.id.tv_invitation_code_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(this, HelpCenterActivity.class)
                        .putExtra("title", "帮助中心")
                        .putExtra("url", "https://h5.app.example/index.html#/code-of-conduct"));
                break;
            case R.id.tv_logout:
                // The server is told about the logout with a JSON body holding only the user id.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", UserManager.get().getId());
                RetrofitHelper.getApiService().onUserLogout(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new ResponseObserver<Object>() {
                            // Both callbacks continue to the IM logout, so a failed or rejected
                            // server call still logs the user out locally.
                            @Override
                            public void onError(String message) {
                                requestImLogout(SettingActivity.this);
                            }

                            @Override
                            public void onSuccess(String code, Object data) {
                                requestImLogout(SettingActivity.this);
                            }
                        });
                break;
            case R.id.tv_notify_set:
                startActivity(new Intent(this, NewMessageSoundActivity.class));
                break;
            case R.id.tv_beauty:
                // The beauty settings screen opens only if CAMERA is granted; on a false result
                // the tap does nothing.
                PermissionUtils.requestPermissionsAndNotify(this, new PermissionCallback() {
                    @Override
                    public void onResult(boolean isResultGson) {
                        if (isResultGson) {
                            startActivity(new Intent(SettingActivity.this, SetFaceBeautyActivity.class));
                        }
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.tv_permission:
                // Opens the system app-details page for this package, addressed by a package: URI
                // built from getPackageName().
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                break;
            case R.id.tv_zx:
                // Shows ZhuXiaoPopView in an XPopup that ignores outside touches and is destroyed
                // on dismiss, so each tap builds a fresh popup.
                new com.lxj.xpopup.XPopup.Builder(this).hasNavigationBar(false).isDestroyOnDismiss(true).dismissOnTouchOutside(Boolean.FALSE).dismissOnTouchOutside(Boolean.FALSE).asCustom(new ZhuXiaoPopView(this))
                        .show();
                break;
            case R.id.tv_invitation_code_binding:
                startActivity(new Intent(this, InvitationCodeBindingActivity.class));
                break;
        }
    }

    /**
     * 退出IM
     *
     * @param activity
     */
    public static void requestImLogout(SettingActivity activity) {
        // Static entry used from the logout observer; it forwards to the private logoutIm on the
        // given activity.
        activity.logoutIm();
    }

    /**
     * 退出登录
     */
    public static void finishLogout(SettingActivity activity) {
        activity.clearSessionAndExit();
    }

    /**
     * Teardown order: the tick is stopped and TUIKit uninitialised before the user data is cleared
     * and the script manager released, then the login screen is started, the progress dialog from
     * logoutIm is dismissed, the WeChat authorisation is revoked and this screen finishes.
     */
    private void clearSessionAndExit() {
        TickManager.getInstance().stopTick();
        TUIKit.unInit();
        UserManager.get().cleanUser();
        TripartiteScriptManager.get().release();


        getWindowManager().getDefaultDisplay();
        startActivity(new Intent(this, PrePhoneLoginActivity.class));
        dialogUtils.dismissProgress();

        // Revokes the stored WeChat authorisation through UMShareAPI; every callback is empty, so
        // finish() runs without waiting for or reporting the outcome.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });

        finish();
    }

    private void hidePrivacyViews() {
        tvPrivacy.setVisibility(View.GONE);
        view_privacy.setVisibility(View.GONE);
    }

    private void logoutIm() {
        // Shows the progress dialog that clearSessionAndExit later dismisses.
        dialogUtils.showProgress(this, "正在退出...");
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // On success the activity that ActivityStack reports as current is finished first;
                // the error path skips this, logs the module and error code, and goes straight to
                // the same teardown.
                ActivityStack.getInstance().finishActivity(ActivityStack.getInstance().getCurrentActivity());
                finishLogout(SettingActivity.this);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.e("TUIKit.logout",module,errCode,errMsg);
                finishLogout(SettingActivity.this);
            }
        });
    }


}
