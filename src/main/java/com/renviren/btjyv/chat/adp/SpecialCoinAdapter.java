/*
 * Binds limited-purchase coin offers, showing the coin count, the price, today's usage against a
 * daily limit and an optional description. An offer whose used count has reached its limit is
 * drawn greyed and never highlighted. Any other row is highlighted when its index equals
 * selectedPosition, which setSelectedPosition updates before redrawing every row.
 */
package com.renviren.btjyv.chat.adp;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.CoinBean;

import org.jetbrains.annotations.NotNull;

public class SpecialCoinAdapter extends BaseQuickAdapter<CoinBean, BaseViewHolder> {

    public SpecialCoinAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Index of the chosen offer in the data list, where -1 means none is chosen.
     */
    public int selectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CoinBean item) {
        helper.setText(R.id.tv_gold, "" + item.getT_coin());
        helper.setText(R.id.tv_price, "¥" + item.getT_price());
        LinearLayout layoutContent = helper.getView(R.id.layout_content);
        TextView tvCount = helper.getView(R.id.tv_count);
        // For example, getT_times 2 and getT_limited_times 3 show "2/3" after the label.
        tvCount.setText("今日限购" + item.getT_times() + "/" + item.getT_limited_times());
        // A null or empty description makes the view invisible but keeps its space. A non-empty
        // one makes the view visible and fills it.
        if (TextUtils.isEmpty(item.getT_des())) {
            helper.setVisible(R.id.tv_desc, false);
        } else {
            helper.setGone(R.id.tv_desc, false);
            helper.setText(R.id.tv_desc, item.getT_des());
        }

        // Reaching the limit wins over selection: with times 3 and limit 3, the row stays
        // unselected even if selectedPosition points at it. A limit of 0 therefore always shows as
        // used up.
        if (item.getT_times() >= item.getT_limited_times()) {
            layoutContent.setSelected(false);
            helper.setTextColor(R.id.tv_gold, Color.parseColor("#333333"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#666666"));
            tvCount.setBackgroundResource(R.drawable.special_bg_color);
            tvCount.setTextColor(Color.parseColor("#FB85BF"));
        } else {
            tvCount.setBackgroundResource(R.drawable.special_text_bg);
            // Only offers still under their limit can appear selected.
            if (selectedPosition == getItemPosition(item)) {
                layoutContent.setSelected(true);
                tvCount.setSelected(true);
                tvCount.setTextColor(Color.parseColor("#FFFFFF"));
                helper.setTextColor(R.id.tv_gold, Color.parseColor("#FB85BF"));
                helper.setTextColor(R.id.tv_price, Color.parseColor("#FB85BF"));
            } else {
                // Colours are reset here because recycled rows may still carry the highlighted
                // style.
                layoutContent.setSelected(false);
                tvCount.setSelected(false);
                helper.setTextColor(R.id.tv_gold, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_price, Color.parseColor("#666666"));
                tvCount.setTextColor(Color.parseColor("#666666"));
            }
        }

    }

}
