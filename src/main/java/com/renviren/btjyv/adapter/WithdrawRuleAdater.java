/*
 * Binds each withdrawal rule row, choosing by the rule's type between a cash amount with the
 * rule's own icon and a coin amount with the fixed gold-wallet icon; every row also shows its
 * diamond price.
 */
package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.WithdrawRule;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WithdrawRuleAdater extends BaseQuickAdapter<WithdrawRule.Rule, BaseViewHolder> {

    public WithdrawRuleAdater(int layoutResId, @Nullable List<WithdrawRule.Rule> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, WithdrawRule.Rule item) {
        // Type 1 marks a cash rule, and any other value falls through to the coin branch.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_coin, item.getCash() + "人民币");
            helper.setImageResource(R.id.layout_rmb, item.getIconResource());
        } else {
            helper.setText(R.id.tv_coin, item.getCoin() + "金币");
            helper.setImageResource(R.id.layout_rmb, R.drawable.ic_wallet_gold);
        }
        helper.setText(R.id.tv_jifen, item.getCowry() + "钻石");
    }
}
