/*
 * A withdrawal form driven by BaseActivity's hooks. onCreate returns the layout, initView binds
 * the views and click handlers, and initData fills them from the rule, so initData relies on the
 * fields initView assigns. A submit runs local checks, then three requests, each started only from
 * the previous one's onSuccess: upDatePayInfo, onContract, doWithdraw. An onError at any step
 * shows the server message and sends no later request. The rule field feeds the labels, the
 * balance check and the final request.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.WithdrawRule;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import com.blankj.utilcode.util.StringUtils;

import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;

/**
 * 申请提现: cashes out the cash rule handed over as the "info" extra. The user gives the real name,
 * ID number and Alipay account the money goes to; they are saved (upDatePayInfo) and kept for next
 * time, the service agreement is signed (onContract), and the withdrawal is made (doWithdraw).
 * WithdrawResultActivity then shows who gets how much.
 */
public class ApplyWithdrawActivity extends BaseActivity {

    public View view_statusbar;
    public TextView tvMoney;
    public TextView tvCowry;
    public EditText editName;
    public EditText editIdCard;
    public EditText editAccount;
    public CheckBox cbAgreement;
    public TextView tvSubmit;

    /**
     * Set in initData; a null rule closes the screen, so later code assumes it is non-null.
     */
    public WithdrawRule.Rule rule;

    @Override
    public int onCreate() {
        // Returns the layout resource id instead of creating anything.
        return R.layout.activity_apply_withdraw;
    }

    @Override
    public void initView() {
        view_statusbar = findViewById(R.id.view_statusbar);
        tvMoney = findViewById(R.id.tv_money);
        tvCowry = findViewById(R.id.tv_cowry);
        editName = findViewById(R.id.edit_name);
        editIdCard = findViewById(R.id.edit_card);
        editAccount = findViewById(R.id.edit_account);
        cbAgreement = findViewById(R.id.cb_agreement);
        tvSubmit = findViewById(R.id.tv_submit);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The spacer is sized to the status bar height so content starts below the transparent
        // bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        tvSubmit.setOnClickListener(v -> {
            // Rapid repeat taps are dropped, so a double tap does not start the request chain
            // twice.
            if (ClickUtils.isFastClick()) return;
            submit();
        });
    }

    @Override
    public void initData() {
        // A missing "info" extra gives null. The return stops the code below from reading the
        // rule.
        rule = (WithdrawRule.Rule) getIntent().getSerializableExtra("info");
        if (rule == null) {
            finish();
            return;
        }
        // Example: cash 10 and cowry 1000 display "¥10" and "消耗1000钻石".
        tvMoney.setText("¥" + rule.getCash());
        tvCowry.setText("消耗" + rule.getCowry() + "钻石");
        // The details given last time are filled in again.
        editName.setText(nonNull(UserManager.get().getUserWithdrawName()));
        editIdCard.setText(nonNull(UserManager.get().getUserWithdrawIdCard()));
        editAccount.setText(nonNull(UserManager.get().getUserZFB()));
    }

    /**
     * Stored details may be null; this maps them to "" before they reach the fields.
     */
    private String nonNull(String value) {
        return value == null ? "" : value;
    }

    private void submit() {
        // Input is trimmed, so a field holding only spaces counts as empty.
        String name = editName.getText().toString().trim();
        String idCard = editIdCard.getText().toString().trim();
        String account = editAccount.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.toastShortMessage("请输入真实姓名");
            return;
        }
        // Only the length is checked: any 18 characters pass, and a 15-character number is
        // rejected.
        if (idCard.length() != 18) {
            ToastUtil.toastShortMessage("请输入正确的身份证号");
            return;
        }
        if (StringUtils.isEmpty(account)) {
            ToastUtil.toastShortMessage("请输入支付宝账号");
            return;
        }
        // The checks run in order, and the first one that fails shows its toast and stops the
        // submit.
        if (!cbAgreement.isChecked()) {
            ToastUtil.toastShortMessage("请先阅读并同意服务协议");
            return;
        }
        // The balance may have changed since the rule was picked.
        if (rule.getCowry() > UserManager.get().getCowry()) {
            ToastUtil.toastShortMessage("钻石不足，提现失败");
            return;
        }
        savePayInfo(name, idCard, account);
    }

    private void savePayInfo(String name, String idCard, String account) {
        // This is fastjson's JSONObject; toJSONString produces the request body.
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        param.put("name", name);
        param.put("idCard", idCard);
        param.put("zfb", account);
        RetrofitHelper.getApiService().upDatePayInfo(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "提交中..."))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // Details are stored only after the server accepts them, so a failed save
                        // keeps the previous ones for next time.
                        UserManager.get().setUserWithdrawName(name);
                        UserManager.get().setUserWithdrawIdCard(idCard);
                        UserManager.get().setUserZFB(account);
                        // The contract is signed with the same name and ID number just saved.
                        signContract(name, idCard);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void signContract(String name, String idCard) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        param.put("name", name);
        param.put("idCard", idCard);
        RetrofitHelper.getApiService().onContract(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "提交中..."))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // Only the name is passed on, because the final request needs just the
                        // rule and the result screen needs just the name.
                        withdraw(name);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void withdraw(String name) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        // The request sends only the user id and the rule's cowryShopId, not the amount.
        param.put("cowryShopId", rule.getCowryShopId());
        RetrofitHelper.getApiService().doWithdraw(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "提交中..."))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The local balance drops at once; WithdrawRuleActivity resyncs it on
                        // resume.
                        UserManager.get().setCowry(UserManager.get().getCowry() - rule.getCowry());
                        // The result screen receives the name and a ready-formatted amount, such
                        // as "¥10". finish() removes this form, so Back does not return to it.
                        Intent intent = new Intent(ApplyWithdrawActivity.this, WithdrawResultActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("money", "¥" + rule.getCash());
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the local balance stays unchanged and the user stays on the
                        // form.
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
