/*
 * Shows the user's cowry balance and a two-column grid of withdraw rules loaded from the server,
 * and turns a tapped rule into either a withdraw request or a direct exchange. The rules list is
 * shared between the activity and the grid adapter: the load refills it in place and then tells
 * the adapter to redraw. A tap must pass a certification check before it opens a popup that can't
 * be dismissed. The popup's confirm callback compares the rule's cowry cost with the balance held
 * by UserManager before it acts. The balance label is redrawn from UserManager on each resume and
 * on onSynDate.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.WithdrawRuleAdater;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.WithdrawRule;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.WithdrawRulePopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.util2.PopupHelper;
import app.statusbar.StatusBarUtils;
import com.lxj.xpopup.XPopup;

public class WithdrawRuleActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_jifen)
    public TextView tv_jifen;

    @BindView(R.id.tv_rules)
    public TextView tv_rules;
    @BindView(R.id.rv_integral_recharge)
    public RecyclerView mRecyclerView;
    public WithdrawRuleAdater adapter;

    /**
     * Backing list for the grid. loadWithdrawRules clears and refills it rather than replacing it,
     * so the reference handed to the adapter in initView stays the one that gets filled.
     */
    public List<WithdrawRule.Rule> rules = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Gives the placeholder view the status bar's height so the content starts below the now
        // transparent bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WithdrawRuleAdater(R.layout.adapter_withdraw_rule, rules);
        mRecyclerView.setAdapter(adapter);

        requestUserData();
        requestUserCommonData();

        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position){
                // The rule is taken by grid position. If checkCertification returns true, the tap
                // ends here and no popup opens.
                WithdrawRule.Rule rule = rules.get(position);
                if (PopupHelper.checkCertification(WithdrawRuleActivity.this)) return;
                // The popup closes on neither a back press nor an outside touch, so the user
                // leaves it only through its own controls.
                new XPopup.Builder(WithdrawRuleActivity.this)
                        .dismissOnBackPressed(false)
                        .hasNavigationBar(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(new WithdrawRulePopup(WithdrawRuleActivity.this, rule, new WithdrawRulePopup.OnRuleConfirmListener() {
                            @Override
                            public void onConfirm(WithdrawRule.Rule rule) {
                                // A rule whose cost is above the balance is refused with a toast.
                                // For example, a cost of 100 against a balance of 99.5 stops here,
                                // while a cost of 100 against a balance of 100 goes on, because
                                // only a strictly larger cost is rejected.
                                if (rule.getCowry() > UserManager.get().getCowry()){
                                    ToastUtil.toastShortMessage("\u94bb\u77f3\u4e0d\u8db3\uff0c\u5151\u6362\u5931\u8d25");
                                    return;
                                }
                                // Cash rules go to the withdraw form, the rest are exchanged directly
                                if(rule.getType() == 1){
                                    Intent intent = new Intent(WithdrawRuleActivity.this, ApplyWithdrawActivity.class);
                                    // The chosen rule travels to the withdraw form under the key
                                    // info.
                                    intent.putExtra("info", rule);
                                    startActivity(intent);
                                }else{
                                    exchangeCowry(rule);
                                }
                            }
                        })).show();
            }
        });

        loadWithdrawRules();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCowry();
    }

    @Override
    public void onSynDate() {
        super.onSynDate();
        refreshCowry();
    }

    /**
     * Shows the balance with two decimals, rounding away from zero: a balance of 12.341 becomes
     * 12.35 and 12.3 becomes 12.30.
     */
    private void refreshCowry(){
        double cowry = UserManager.get().getCowry();
        BigDecimal decimal = BigDecimal.valueOf(cowry).setScale(2, RoundingMode.UP);
        tv_jifen.setText(decimal.toString());
    }

    /**
     * Sends the user id and the rule's cowryShopId to the exchange endpoint. On success the user
     * data is requested again; on failure the server message is shown as a toast.
     */
    private void exchangeCowry(WithdrawRule.Rule rule){
        JSONObject obj = new JSONObject();
        obj.put("userId", UserManager.get().getId());
        obj.put("cowryShopId", rule.getCowryShopId());
        RetrofitHelper.getApiService().onCowryToCoin(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver()
                {
                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }

                    @Override
                    public void onSuccess(String message, Object result) {
                        requestUserData();
                    }
                });

    }

    /**
     * Fetches the rule list for the current user and replaces the contents of rules with it. On
     * failure the server message is shown as a toast and the grid keeps its old rows.
     */
    private void loadWithdrawRules(){
        JSONObject obj = new JSONObject();
        obj.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getWithdrawRule(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<WithdrawRule.Rule>>()
                {


                    @Override
                    public void onSuccess(String message, List<WithdrawRule.Rule> list) {
                        rules.clear();
                        rules.addAll(list);
                        for (WithdrawRule.Rule rule: list){
                            Log.e("TAG", "onSuccess: " + rule);
                        }
                        // The rule text above the grid comes from the first rule only. With an
                        // empty list, the label keeps its previous text.
                        if (!list.isEmpty()) {
                            tv_rules.setText(list.get(0).getRules());
                        }
                        // Pick the icon of cash rules by amount
                        for (int i = 0; i < rules.size(); i++) {
                            // Only type 1 rules get an icon here. Cash 2000 and 5000 get their own
                            // drawables and any other cash value gets the shared one, while rules
                            // of other types keep whatever icon they arrived with.
                            if (rules.get(i).getType() ==1){
                                if (rules.get(i).getCash() ==2000){
                                    rules.get(i).setIconResource(R.drawable.ic_wallet_money_2000);
                                } else if (rules.get(i).getCash() ==5000) {
                                    rules.get(i).setIconResource(R.drawable.ic_wallet_money_5000);
                                }else{
                                    rules.get(i).setIconResource(R.drawable.ic_wallet_money_other);

                                }
                            }
                        }
                        // Needed because the list was changed in place; without it the grid keeps
                        // showing the old rows.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });

    }

    @Override
    public void initData() {

    }

    /**
     * Handles the two views wired in WithdrawRuleActivity_ViewBinding: back closes the screen and
     * the detail link opens MyIntegralDetailActivity.
     */
    @OnClick({R.id.back_iv, R.id.tv_detail})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.back_iv)
            finish();
        else if(view.getId() == R.id.tv_detail)
            startActivity(new Intent(this, MyIntegralDetailActivity.class));
    }
}
