/*
 * Shows a centered confirmation dialog for one withdraw rule and reports the user's acceptance
 * through a callback. The rule and the listener are fixed at construction, and onCreate reads the
 * rule to fill the labels and image.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.WithdrawRule;
import com.lxj.xpopup.core.CenterPopupView;

public class WithdrawRulePopup extends CenterPopupView {

    public final WithdrawRule.Rule rule;
    /**
     * Must be non-null, because the OK button calls it without a check.
     */
    public final OnRuleConfirmListener listener;

    public WithdrawRulePopup(@NonNull Context context,WithdrawRule.Rule rule,WithdrawRulePopup.OnRuleConfirmListener listener) {
        super(context);
        this.rule = rule;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_withdraw_rule;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView ivRmb = (ImageView) findViewById(R.id.layout_rmb);
        TextView tvJifen = (TextView) findViewById(R.id.tv_jifen);
        TextView tvCoin = (TextView) findViewById(R.id.tv_coin);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Type 1 is the cash case, and every other type value is shown as a coin exchange.
        if (rule.getType() == 1) {
            tvCoin.setText(String.format("%s人民币", rule.getCash()));
            tvTitle.setText("兑换现金");
            // Only an exact 2000 or 5000 gets its own image; for example, 3000 falls through to
            // the generic cash image.
            if (rule.getCash() == 2000){
                ivRmb.setImageResource(R.drawable.ic_wallet_money_2000);
            }else if (rule.getCash() == 5000){
                ivRmb.setImageResource(R.drawable.ic_wallet_money_5000);
            }else {
                ivRmb.setImageResource(R.drawable.ic_wallet_money_other);
            }

        } else {
            tvCoin.setText(String.format("%s金币", rule.getCoin()));
            tvTitle.setText("兑换金币");
            ivRmb.setImageResource(R.drawable.ic_wallet_gold);
        }
        // The diamond cost line is filled in for both cash and coin rules.
        tvJifen.setText(String.format("（消耗%s钻石）", rule.getCowry()));

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The callback runs before the dialog closes and receives the same rule object that
            // was passed to the constructor.
            listener.onConfirm(rule);
            dismiss();
        });
    }

    public interface OnRuleConfirmListener{
        void onConfirm(WithdrawRule.Rule rule);
    }
}
