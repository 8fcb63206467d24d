package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.utils.face.FaceVerificationHelp;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import app.statusbar.StatusBarUtils;
import app.util2.ActivityStack;
import app.util2.AppResourceManager;
import app.util2.ClickUtils;
import app.util2.PopupHelper;

/**
 * 真人认证: the user's face, taken live by the face-verification service, is compared with the
 * current avatar ("sourceImage"). The outcome opens VerificationResultActivity; from a failure
 * the user can verify again or go and change the avatar.
 */
public class RealAuthActivity extends BaseActivity {

    public static final int REQUEST_RESULT = 10000;

    public View view_statusbar;
    public ImageView backIv;
    public ImageView ivAvatar;
    public TextView tvStart;

    @Override
    public int onCreate() {
        return R.layout.activity_real_auth;
    }

    @Override
    public void initView() {
        view_statusbar = findViewById(R.id.view_statusbar);
        backIv = findViewById(R.id.back_iv);
        ivAvatar = findViewById(R.id.iv_avater);
        tvStart = findViewById(R.id.tv_start);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        backIv.setOnClickListener(v -> finish());
        tvStart.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(R.id.tv_start, 2000)) return;
            // The live face is compared with the avatar, so the default avatar given at
            // registration has to be replaced by a real photo first.
            String icon = UserManager.get().getIcon();
            if (icon == null || icon.isEmpty() || icon.contains("defaultIcon")) {
                PopupHelper.showUpAvatar(this, this::openAvatarEditor);
                return;
            }
            startVerification();
        });
    }

    @Override
    public void initData() {
        // The avatar is what the live face is compared with, so it is shown before starting.
        String icon = UserManager.get().getIcon();
        if (icon != null) {
            Glide.with(this).load(icon.startsWith("http") ? icon : "https://static.service.example" + icon).into(ivAvatar);
        }
    }

    private void startVerification() {
        new FaceVerificationHelp.Builder().with(this)
                .setCompareType("sourceImage")
                .addUserId(UserManager.get().getId() + "")
                .isShowFail(false)
                .isShowSuccess(false)
                .addVerificationResultListener(new FaceVerificationHelp.VerificationResultListener() {
                    @Override
                    public void onCallback(boolean isSuccess, String msg, int identifyType, int verified, String imgUrl) {
                        Intent intent = new Intent(RealAuthActivity.this, VerificationResultActivity.class);
                        intent.putExtra("isSuccess", verified == 1);
                        intent.putExtra("imgUrl", imgUrl);
                        intent.putExtra("identifyType", identifyType);
                        startActivityForResult(intent, REQUEST_RESULT);
                        // The status is stored whatever the outcome; a pass refreshes what
                        // depends on it and closes this screen.
                        UserManager.get().setIdentification(verified);
                        if (verified == 1) {
                            AppResourceManager.getInstance().refresh();
                            ActivityStack.getInstance().finishActivity(RealAuthActivity.this);
                        }
                    }
                })
                .builder()
                .startFaceVerification();
    }

    /**
     * A failed check returns type 1 ("编辑头像") to change the avatar first, or type 2 ("重新认证")
     * to try again at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RESULT || resultCode != RESULT_OK || data == null) {
            return;
        }
        int type = data.getIntExtra("type", 0);
        if (type == 2) {
            startVerification();
        } else if (type == 1) {
            openAvatarEditor();
        }
    }

    /**
     * The profile editor needs the current profile, so it is fetched first.
     */
    private void openAvatarEditor() {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        Intent intent = new Intent(RealAuthActivity.this, UpdateUserDetailActivity.class);
                        intent.putExtra("userDetail", data);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
