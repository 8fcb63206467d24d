/*
 * Lists the charge options from ConsumeResult with a coin amount and a price, and highlights at
 * most one row, chosen by index. The caller sets that index through setSelectedPosition, which
 * redraws the whole list so that both the old and the new row restyle. convert then compares each
 * item's index with it.
 */
package com.renviren.btjyv.chat.adp;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.mine.ConsumeResult;
import com.flyco.roundview.RoundTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CallCoinTipAdapter extends BaseQuickAdapter<ConsumeResult.Charge, BaseViewHolder> {
    public CallCoinTipAdapter(int layoutResId, @Nullable List<ConsumeResult.Charge> data) {
        super(layoutResId, data);
    }

    /**
     * Index of the highlighted row in the data list. A value of -1, or any index past the end,
     * leaves every row unselected.
     */
    public int selectedPosition = -1;

    /**
     * notifyDataSetChanged rebinds every row, which is needed because the previously selected row
     * must be restyled as well.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ConsumeResult.Charge item) {
        helper.setText(R.id.tv_gold, item.getCoin() + "枚");
        RoundTextView tvPrice = helper.getView(R.id.tv_price);
        tvPrice.setText("¥" + item.getPrice());
        LinearLayout layoutContent = helper.getView(R.id.layout_content);
        // getItemPosition looks up the item's index in the data list, so the test works from the
        // bean and not from the holder position.
        if (selectedPosition == getItemPosition(item)) {
            layoutContent.setSelected(true);
            helper.setTextColor(R.id.tv_gold, Color.parseColor("#B36FFD"));
            // The press colour matches the normal colour, so touching a selected price does not
            // flash a different shade.
            tvPrice.getDelegate().setBackgroundColor(Color.parseColor("#B36FFD"));
            tvPrice.getDelegate().setBackgroundPressColor(Color.parseColor("#B36FFD"));
            tvPrice.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // The unselected branch resets every property it changes, because a recycled view
            // would otherwise keep the selected styling.
            layoutContent.setSelected(false);
            helper.setTextColor(R.id.tv_gold, Color.parseColor("#666666"));
            tvPrice.getDelegate().setBackgroundColor(Color.parseColor("#DDDDDD"));
            tvPrice.getDelegate().setBackgroundPressColor(Color.parseColor("#DDDDDD"));
            tvPrice.setTextColor(Color.parseColor("#666666"));
        }
    }
}
