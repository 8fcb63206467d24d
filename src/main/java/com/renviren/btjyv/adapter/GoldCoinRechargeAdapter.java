package com.renviren.btjyv.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.CoinBean;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Shows coin recharge packages. Each item's select flag drives the row's selected state and an
 * arrow icon. Items with isFirst 0 use a compact 66dp row with the extra texts hidden. Other items
 * use a 91dp row that shows the description in two places.
 */
public class GoldCoinRechargeAdapter extends BaseQuickAdapter<CoinBean, BaseViewHolder> {
    public GoldCoinRechargeAdapter() {
        super(R.layout.item_gold_coin_recharge);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CoinBean item) {
        // For example, 100 coins shows as "100金币".
        helper.setText(R.id.tv_gold, item.getT_coin() + "金币");
        helper.setText(R.id.tv_price,"¥ "+item.getT_price());
        // The selected state lets a state-list background on the root show the chosen package. The
        // arrow is hidden for unselected items.
        helper.getView(R.id.rl_root_bg).setSelected(item.isSelect());
        helper.setGone(R.id.iv_enter, !item.isSelect());

        RelativeLayout root = (RelativeLayout) helper.getView(R.id.rl_root_bg);
        if(item.getIsFirst()==0){
            helper.setGone(R.id.tv_more, true);
            helper.setGone(R.id.tv_desc,true);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // The height is set in both branches because rows are recycled between the two kinds
            // of item.
            params.height = SizeUtils.dp2px(66.0F);
            root.setLayoutParams(params);
        }else {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.height = SizeUtils.dp2px(91.0F);
            root.setLayoutParams(params);
            helper.setGone(R.id.tv_more, false);
            helper.setGone(R.id.tv_desc,false);

            helper.setText(R.id.tv_desc,item.getT_des());
            // Both text views receive the same description.
            helper.setText(R.id.tv_more,item.getT_des());

        }
    }
}
