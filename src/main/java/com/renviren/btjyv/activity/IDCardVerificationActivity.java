/*
 * Collects a real name and an 18-character ID number, checks them against the stored user, then
 * starts face verification and shows the outcome on a result screen. onViewClick() validates the
 * input and launches the check. Its callback opens VerificationResultActivity with request code
 * 10000 and saves the returned status on UserManager. When that screen returns RESULT_OK with
 * isSuccess false, onActivityResult() runs the same verification again with the current field
 * values. A status of 1 refreshes app resources and closes this activity.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.utils.face.FaceVerificationHelp;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.statusbar.StatusBarUtils;
import app.util2.ActivityStack;
import app.util2.AppResourceManager;
import app.util2.ClickUtils;
import app.common.util.StringUtils2;

/**
 * 验证资料
 */

public class IDCardVerificationActivity extends BaseActivity {


    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @BindView(R.id.edit_card)
    public EditText edit_card;
    @BindView(R.id.edit_name)
    public EditText edit_name;

    @Override
    public int onCreate() {
        return R.layout.activity_idcard_verification;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(IDCardVerificationActivity.this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The placeholder view is sized to the status bar height, so content sits below the now
        // transparent bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request code 10000 are handled, which is the code both verification
        // callbacks use to open the result screen.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            if (data != null) {
                // A missing isSuccess extra defaults to true, so only an explicit false triggers a
                // retry.
                if (!data.getBooleanExtra("isSuccess", true)) {
                    new FaceVerificationHelp.Builder().with(this)
                            .setCompareType("idCard")
                            .addUserId(UserManager.get().getId()+"")
                            .addIdNum(edit_card.getText().toString())
                            .addUserName(edit_name.getText().toString())
                            .isShowFail(false)
                            .isShowSuccess(false)
                            .addVerificationResultListener(new FaceVerificationHelp.VerificationResultListener() {
                                @Override
                                public void onCallback(boolean isSuccess, String msg, int identifyType,int resultStatus,String imgUrl) {
                                    Intent intent = new Intent(IDCardVerificationActivity.this, VerificationResultActivity.class);
                                     // Only a status of exactly 1 counts as success; any other
                                     // value opens the result screen as a failure.
                                     intent.putExtra("isSuccess", resultStatus == 1);
                                    intent.putExtra("imgUrl", imgUrl);
                                    startActivityForResult(intent, 10000);
                                    UserManager.get().setIsRealName(resultStatus);
                                    if (resultStatus == 1) {
                                        // On success the shared resources are refreshed before
                                        // this screen is removed from the activity stack.
                                        AppResourceManager.getInstance().refresh();
                                        ActivityStack.getInstance().finishActivity(IDCardVerificationActivity.this);
                                    }
                                }
                            })
                            .builder()
                            .startFaceVerification();
                }
            }
        }
    }

    @OnClick({R.id.layout_ver, R.id.back_iv})
    public void onViewClick(View view) {
        if (view.getId() == R.id.layout_ver) {
            // Clicks on the verify button within 2000 ms of a previous one are ignored, so rapid
            // taps start a single verification.
            if (ClickUtils.isFastClick(R.id.layout_ver, 2000)) return;
            String realName = edit_name.getText().toString();
            // Checks run in the order name, ID number, length, then gender digit; the first
            // failure shows a toast and returns.
            if (StringUtils2.isEmpty(realName)) {
                ToastUtil.toastShortMessage("请输入真实性名");
                return;
            }
            String cardNum = edit_card.getText().toString();
            if (StringUtils2.isEmpty(cardNum)) {
                ToastUtil.toastShortMessage("请输入身份证号");
                return;
            }
            if(cardNum.length()==18){
                // The parity of the 17th digit encodes the gender
                String stringSex = cardNum.substring(16,17);
                // A non-digit here, such as X, is rejected before Integer.parseInt could throw on
                // it.
                if (!Character.isDigit(stringSex.charAt(0))) {
                    ToastUtils.showShort("您输入的身份证号错误,请重新填写~");
                    return;
                }
                // Odd digit gives 1 and even gives 0, which must equal getSex(). For example, a
                // digit of 3 gives 3&1 = 1.
                if(!((Integer.parseInt(stringSex)&1)==UserManager.get().getSex())){
                    ToastUtils.showShort("您输入的身份证号与注册性别不符，请重新填写~");
                    return;
                }
            }else{
                // Any length other than 18, including 15, is rejected.
                ToastUtils.showShort("您输入的身份证号错误,请重新填写~");
                return;
            }
            // The builder reads the fields again and turns off the helper's own success and
            // failure displays, since the result screen shows the outcome.
            new FaceVerificationHelp.Builder().with(this)
                    .setCompareType("idCard")
                    .addUserId(UserManager.get().getId()+"")
                    .addIdNum(edit_card.getText().toString())
                    .addUserName(edit_name.getText().toString())
                    .isShowFail(false)
                    .isShowSuccess(false)
                    .addVerificationResultListener(new FaceVerificationHelp.VerificationResultListener() {
                        @Override
                        public void onCallback(boolean isSuccess, String msg, int identifyType,int verified,String imgUrl) {
                            Intent intent = new Intent(IDCardVerificationActivity.this, VerificationResultActivity.class);
                            intent.putExtra("isSuccess", verified == 1);
                            intent.putExtra("imgUrl", imgUrl);
                            intent.putExtra("identifyType", identifyType);
                            startActivityForResult(intent, 10000);
                            UserManager.get().setIsRealName(verified);
                            if (verified == 1) {
                                AppResourceManager.getInstance().refresh();
                                ActivityStack.getInstance().finishActivity(IDCardVerificationActivity.this);
                            }
                        }
                    })
                    .builder()
                    .startFaceVerification();
        } else if (view.getId() == R.id.back_iv) {
            finish();
        }
    }


}
