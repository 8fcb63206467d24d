/*
 * Handles forced account events chosen by the "type" extra. Type 0 logs the user out and shows the
 * script popup; type 1 shows a ban popup built from the intent's extras. Neither popup closes on a
 * back press or an outside touch, so the user can only leave through the popup's own view. Logout
 * calls the IM logout and then clears local login state whether that call succeeds or fails.
 */
package com.renviren.btjyv.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.helper.TripartiteScriptManager;
import com.renviren.btjyv.view.BanPopView;
import com.renviren.btjyv.view.TripartiteScriptPopView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import app.startup.TickManager;
import app.statusbar.StatusBarUtils;
import app.util2.ActivityStack;
import com.lxj.xpopup.XPopup;

public class ConstraintActivity extends AppCompatActivity  {

    public int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, false, true);

        // 0 means forced logout and 1 means ban; any other value shows nothing.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:

                // Only the logout path registers this activity with ActivityStack.
                ActivityStack.getInstance().addActivity(this);
                logout();
                // The popup is shown at once and does not wait for the asynchronous logout to
                // finish.
                showTripartiteScriptDialog();

                break;
            case 1:

                showBanDialog();

                break;


        }
    }

    private void showBanDialog() {
        // This String type shadows the int field. forbidTime defaults to 0 when the extra is
        // absent.
        String type = getIntent().getStringExtra("msgType");
        long time = getIntent().getLongExtra("forbidTime", 0);
        String reason = getIntent().getStringExtra("forbidReason");
        new XPopup.Builder(this)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new BanPopView(this, type, time, reason))
                .show();
    }

    private void showTripartiteScriptDialog() {
        new XPopup.Builder(this)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new TripartiteScriptPopView(this))
                .show();
    }


    /**
     * 腾讯IM注销
     * */
    public void logout() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Clearing state on both outcomes means a failed IM logout still signs the user
                // out locally.
                clearLoginState();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                clearLoginState();
            }
        });
    }

    private void clearLoginState() {
        // Stops the tick and tears down TUIKit before the user data is wiped, then releases the
        // script manager and revokes the WEIXIN authorization. The revoke's callbacks are empty,
        // so its result is ignored.
        TickManager.getInstance().stopTick();
        TUIKit.unInit();
        UserManager.get().cleanUser();
        TripartiteScriptManager.get().release();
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


    }


}
