/*
 * Lets the user enter an inviter's code and shows the user's own invite code. initView() finds the
 * views and sets their listeners. initData() fetches the user's profile and shows their code; if a
 * code is already bound, it fills that code in and blocks typing. Tapping bind sends the trimmed
 * input. On success initData() runs again so the field shows and locks the bound code; on failure
 * the server message is shown and the field is emptied.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.login.UserInfo;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import app.statusbar.StatusBarUtils;

public class InvitationCodeBindingActivity extends BaseActivity {
    /**
     * Assigned in initView(); the bind listener reads it only on click, after that assignment has
     * run.
     */
    private EditText etInputCode;
    private TextView tvMineCode;


    @Override
    public int onCreate() {
        return R.layout.activity_invitation_code_binding;
    }

    @Override
    public void initData() {
        JSONObject obj = new JSONObject();
        // The request asks for the current user's own record by passing their ID as userId.
        obj.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    // Failures are ignored, which leaves both codes as they were.
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg, UserInfo date) {
                        tvMineCode.setText(date.getInvitationCode());
                        if (!TextUtils.isEmpty(date.getBindInvitationCode())) {
                            etInputCode.setText(date.getBindInvitationCode());
                            // TYPE_NULL disables the soft keyboard, so a bound code stays as
                            // shown.
                            etInputCode.setInputType(InputType.TYPE_NULL);
                        }
                    }
                });
    }

    @Override
    public void initView() {
        View statusBar = findViewById(R.id.view_statusbar);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        statusBar.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.tv_binding).setOnClickListener(v -> {
            String inputCode = etInputCode.getText().toString().trim();
            bindInvitationCode(inputCode);
        });
        findViewById(R.id.tv_go_to_invite).setOnClickListener(v -> startActivity(new Intent(this, InviteFriendsActivity.class)));
        etInputCode =(EditText) findViewById(R.id.et_input_code);
        tvMineCode = (TextView)findViewById(R.id.tv_mine_code);
    }


    private void bindInvitationCode(String code) {
        JSONObject obj = new JSONObject();
        obj.put("userId", UserManager.get().getId());
        // Strip the prefix added when the code was copied from the share text
        if(code.contains("您已复制邀请码：")){
            // substring(8) drops the first 8 characters, which is the length of this prefix, so
            // the code must follow the prefix directly at the start of the text.
            obj.put("inviteCode", code.substring(8));
        }else{
            obj.put("inviteCode", code);
        }
        RetrofitHelper.getApiService().doInvite(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                        // Clearing the field lets the user type a new code straight away.
                        etInputCode.setText("");
                    }

                    @Override
                    public void onSuccess(String msg, Object date) {
                        // Reloading the profile picks up the newly bound code and locks the field.
                        initData();
                    }
                });
    }

}
