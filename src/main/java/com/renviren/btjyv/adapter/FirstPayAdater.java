package com.renviren.btjyv.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.CoinBean;

import org.jetbrains.annotations.NotNull;

/**
 * Shows coin packages for a first payment with single selection. selectedPosition marks the chosen
 * row, and selectItem moves the mark and redraws the list. Taps on layout_content arrive as child
 * clicks. The row at index 1 always carries an extra badge image.
 */
public class FirstPayAdater extends BaseQuickAdapter<CoinBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected, so no row gets the checked background.
     */
    public int selectedPosition = -1;

    public FirstPayAdater(int layoutId) {
        super(layoutId);
        addChildClickViewIds(R.id.layout_content);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CoinBean item) {
        holder.setText(R.id.tv_give_coin, "x"+item.getT_coin());
        // For example, a price of 6 shows as "¥6元".
        holder.setText(R.id.tv_price,"¥"+item.getT_price()+"元");
        holder.setText(R.id.tv_desc, item.getT_des());

        TextView tvOriginPrice = holder.getView(R.id.tv_original_price);
        tvOriginPrice.setText("¥"+item.getT_original_price()+"元");
        // Adds strike-through to the paint's existing flags.
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // getItemPosition looks the item up in the data list, so the badge follows the second
        // entry. Equal items would share the first match's index.
        if(getItemPosition(item) == 1){
            holder.setVisible(R.id.iv_chaozhi,true);
        }else {
            holder.setVisible(R.id.iv_chaozhi,false);
        }

        // Each bind sets both backgrounds in either branch, so a recycled row never keeps the
        // previous selection styling.
        if (getItemPosition(item) == selectedPosition) {

            holder.setBackgroundResource(R.id.layout_content,R.drawable.shape_first_pay_check);
            holder.setBackgroundResource(R.id.layout_bl,R.drawable.shape_fisrt_pay_give_bg);


        } else {
            holder.setBackgroundResource(R.id.layout_content,R.drawable.shape_first_pay_no_check);
            holder.setBackgroundResource(R.id.layout_bl,R.drawable.shape_fisrt_pay_give_no_bg);
        }

    }

    /**
     * Redraws every row so the old selection is cleared. The position must be a valid data index
     * for getItem.
     */
    public CoinBean selectItem(int position){
        selectedPosition = position;
        notifyDataSetChanged();
        return getItem(position);
    }
}
