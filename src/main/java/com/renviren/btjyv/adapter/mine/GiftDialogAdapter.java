/*
 * Gift picker grid. Each cell shows a name, a price in coins and an icon. The cell whose position
 * equals selectedPosition gets a highlight background. selectItem records the choice, redraws all
 * cells and returns the chosen gift.
 */
package com.renviren.btjyv.adapter.mine;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.home.Gift;

import java.util.List;

import com.bumptech.glide.Glide;

public class GiftDialogAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    /**
     * -1 means nothing is selected, so no cell matches until selectItem is called.
     */
    public int selectedPosition = -1;

    public GiftDialogAdapter(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Gift item) {
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_gift_num, item.getGiftValue() + "金币");
        String url = "https://files.app-cdn.example/app/gift/" + item.getGiftIcon();
        ImageView ivGift = helper.getView(R.id.iv_gift);
        Glide.with(getContext())
                .load(url)
                .into(ivGift);
        // The position is looked up from the item, so the comparison is made against its data
        // index. Other cells get a transparent background, which clears any highlight left on
        // recycled views.
        if(getItemPosition(item) == selectedPosition){
            helper.setBackgroundResource(R.id.ll_content, R.drawable.gift_check_bg);
        }else{
            helper.setBackgroundResource(R.id.ll_content, R.color.transparent);
        }

    }


    public Gift selectItem(int position){
        selectedPosition = position;
        notifyDataSetChanged();
        return getItem(position);
    }
}
