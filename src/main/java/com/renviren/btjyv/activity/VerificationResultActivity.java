/*
 * Shows the outcome of a face or avatar verification using three intent extras: isSuccess, imgUrl
 * and identifyType (1 when absent). initView chooses the success or failure layout, loads two
 * avatar images side by side and wires the buttons. On success it also starts a countdown that
 * closes the screen. Some failure clicks return RESULT_OK with a "type" extra telling the caller
 * what to do next. onDestroy either cancels the countdown or deletes the local comparison image,
 * so both places that build that file name must stay identical.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.utils.face.ContrastSourceCase;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.statusbar.StatusBarUtils;

public class VerificationResultActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.layout_fail)
    public LinearLayout layout_fail;
    @BindView(R.id.iv_avater1)
    public RoundedImageView iv_avater1;
    @BindView(R.id.iv_avater2)
    public RoundedImageView iv_avater2;
    @BindView(R.id.iv_statues)
    public ImageView iv_statues;
    @BindView(R.id.layout_success)
    public LinearLayout layout_success;
    /**
     * Read once from the intent in initView. The click handler and onDestroy read it again to
     * choose their behaviour.
     */
    public boolean isSuccess;
    @BindView(R.id.btn_success)
    public Button btn_success;
    /**
     * Seconds remaining. countdownTask shows it on the button and decrements it until it reaches
     * 0.
     */
    public int countdown = 5;
    public Handler handler = new Handler();
    public String imgUrl;
    @BindView(R.id.tv_ver)
    public TextView tv_ver;
    /**
     * A value of 1 selects the avatar variant, which shows layout_cur_avater and, on failure,
     * tv_ver. Any other value selects the plain re-verify variant.
     */
    public int identifyType;
    @BindView(R.id.layout_cur_avater)
    public LinearLayout layout_cur_avater;

    @Override
    public int onCreate() {
        return R.layout.activity_verification_result;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        // isSuccess defaults to false, so a missing extra is shown as a failure.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        imgUrl = getIntent().getStringExtra("imgUrl");
        identifyType = getIntent().getIntExtra("identifyType", 1);
        if (isSuccess) {
            layout_fail.setVisibility(View.GONE);
            layout_success.setVisibility(View.VISIBLE);
            tv_ver.setVisibility(View.GONE);
            // post runs the first tick at once, so the button shows 5 immediately instead of after
            // one second.
            handler.post(countdownTask);
            if (identifyType == 1) {
                layout_cur_avater.setVisibility(View.VISIBLE);
            } else {
                layout_cur_avater.setVisibility(View.GONE);
            }
            iv_statues.setImageResource(R.drawable.ver_success);
            // Only sex 0 uses the girl placeholders here; any other value takes the boy set. The
            // first image is the stored profile icon and the second is the newly captured one.
            if (UserManager.get().getSex() == 0) {//女生
                Glide.with(this).load("https://static.app.example" + UserManager.get().getIcon())
                        .placeholder(R.drawable.gril_default_certification_avater)
                        .fallback(R.drawable.gril_default_certification_avater)
                        .into(iv_avater1);

                // Memory and disk caches are skipped so that a new image written to the same
                // imgUrl is loaded fresh. The placeholder shows while loading, and the fallback
                // shows when imgUrl is null.
                Glide.with(this).load(imgUrl)
                        .placeholder(R.drawable.gril_default_certification_avater)
                        .fallback(R.drawable.gril_default_certification_avater)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_avater2);
            } else {//男生
                Glide.with(this).load("https://static.app.example" + UserManager.get().getIcon())
                        .placeholder(R.drawable.boy_default_certification_avater)
                        .fallback(R.drawable.boy_default_certification_avater)
                        .into(iv_avater1);

                Glide.with(this).load(imgUrl)
                        .placeholder(R.drawable.boy_default_certification_avater)
                        .fallback(R.drawable.boy_default_certification_avater)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_avater2);
            }
        } else {
            layout_fail.setVisibility(View.VISIBLE);
            layout_success.setVisibility(View.GONE);
            if (identifyType == 1) {//头像认证
                tv_ver.setVisibility(View.VISIBLE);
                // In the avatar variant this button becomes an edit-avatar action, and its click
                // reports type 1 to the caller.
                btn_success.setText("编辑头像");
                layout_cur_avater.setVisibility(View.VISIBLE);
            } else {
                tv_ver.setVisibility(View.GONE);
                btn_success.setText("重新认证");
                layout_cur_avater.setVisibility(View.GONE);
            }
            iv_statues.setImageResource(R.drawable.ver_fail_icon);
            // The local file name is the directory, "/", the user id and "-ContrastSource.jpg";
            // for example, id 42 gives ".../42-ContrastSource.jpg". deleteContrastSource builds
            // the same name to remove the file.
            String ContrastSourcePath = ContrastSourceCase.ContrastSourcePath + "/" + UserManager.get().getId() + "-" + "ContrastSource.jpg";
            // This test is the reverse of the success branch: only sex 1 gets the boy
            // placeholders, and any other value gets the girl set.
            if (UserManager.get().getSex() == 1) {//男生
                Glide.with(this).load(ContrastSourcePath)
                        .placeholder(R.drawable.boy_default_certification_avater)
                        .fallback(R.drawable.boy_default_certification_avater)
                        .into(iv_avater1);

                Glide.with(this).load(imgUrl)
                        .placeholder(R.drawable.boy_default_certification_avater)
                        .fallback(R.drawable.boy_default_certification_avater)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_avater2);
            } else {//女生
                Glide.with(this).load(ContrastSourcePath)
                        .placeholder(R.drawable.gril_default_certification_avater)
                        .fallback(R.drawable.gril_default_certification_avater)
                        .into(iv_avater1);

                Glide.with(this).load(imgUrl)
                        .placeholder(R.drawable.gril_default_certification_avater)
                        .fallback(R.drawable.gril_default_certification_avater)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_avater2);
            }
        }

        // This is the same view as btn_success. On success it only closes the screen. On failure
        // with identifyType 1 it returns type 1. Other failures finish without setResult, so the
        // caller receives RESULT_CANCELED.
        findViewById(R.id.btn_success).setOnClickListener(v -> {
            if (isSuccess) {
                finish();
            } else {
                if (identifyType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        // tv_ver is visible only on failure with identifyType 1. Its click returns type 2, the
        // alternative to btn_success's type 1.
        findViewById(R.id.tv_ver).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            setResult(RESULT_OK, intent);
            finish();
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData() {

    }

    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace starting from 5: successive runs show 5, 4, 3, 2 and 1 one second apart. The
            // sixth run sees 0 and finishes, about five seconds after the start.
            if (countdown <= 0) {
                finish();
            } else {
                btn_success.setText(countdown + "秒后返回");
                countdown--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops a pending tick from touching the button after the activity
        // is destroyed.
        if (isSuccess)
            handler.removeCallbacks(countdownTask);
        else
            // The local comparison file is removed on every failure, once its image is no longer
            // needed.
            deleteContrastSource();
    }

    /**
     * The existence check means a missing file is skipped without error. The result of delete is
     * ignored.
     */
    private void deleteContrastSource() {
        String ContrastSourcePath = ContrastSourceCase.ContrastSourcePath + "/" + UserManager.get().getId() + "-" + "ContrastSource.jpg";
        File file = new File(ContrastSourcePath);
        if (file.exists()) {
            file.delete();
        }
    }

}
