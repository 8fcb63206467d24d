/*
 * Binds each CoinBean to a recharge-option row showing its coin count, its price after a currency
 * sign and its description. The highlight comes from the bean's own select flag, not from state
 * held by the adapter. The row at layout position 0 gets its own badge label and style, and every
 * other row shares a second one.
 */
package com.renviren.btjyv.chat.adp;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.CoinBean;

import org.jetbrains.annotations.NotNull;

public class CallCoinAdapter extends BaseQuickAdapter<CoinBean, BaseViewHolder> {

    public CallCoinAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CoinBean item) {
        helper.setText(R.id.tv_gold, "" + item.getT_coin());
        helper.setText(R.id.tv_price, "¥" + item.getT_price());
        helper.setText(R.id.tv_more, item.getT_des());
        RelativeLayout layoutContent = helper.getView(R.id.rl_root_bg);
        // Selection lives on the item, so changing it means updating the bean and then rebinding
        // the row.
        layoutContent.setSelected(item.isSelect());
        helper.setGone(R.id.iv_enter, !item.isSelect());
        // setVisible makes the view invisible without freeing its space, so an empty description
        // keeps the row height unchanged.
        helper.setVisible(R.id.tv_more, !TextUtils.isEmpty(item.getT_des()));
        TextView textView=helper.getView(R.id.tv_desc);
        // Only the first layout position gets the white-text badge. For example, with three
        // options, positions 1 and 2 both get the black-text badge.
        if(helper.getLayoutPosition()==0){
            textView.setText("尝鲜体验");
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.ic_recharge_give_away_one_bg);
        }else{
            textView.setText("首充特惠");
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.ic_recharge_give_away_bg);
        }
    }
}
