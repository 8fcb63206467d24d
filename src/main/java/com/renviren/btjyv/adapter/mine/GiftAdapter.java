/*
 * Shows received gifts as a name, a count and an icon loaded from a URL built from the gift id.
 * The list starts collapsed to at most four items. toggleExpanded switches between the full list
 * and the collapsed list, and redraws every row each time.
 */
package com.renviren.btjyv.adapter.mine;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.mine.UserDetail;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class GiftAdapter extends BaseQuickAdapter<UserDetail.Gift, BaseViewHolder> {
    public boolean expanded; // 是否展开

    public GiftAdapter(int layoutResId, List<UserDetail.Gift> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserDetail.Gift item) {
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_gift_num, "x" + item.getGiftNum());
        // The icon address comes from the id: id 7 maps to /app/gift/7.png under the fixed base.
        String url = "https://files.app-cdn.example/app/gift/" + item.getGiftId() + ".png";
        ImageView ivGift = helper.getView(R.id.iv_gift);

        ((RequestBuilder) Glide.with(getContext())
                .load(url).placeholder(R.mipmap.default_round_logo)).into(ivGift);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        // getItemCount reads expanded, so the whole list must be refreshed after the flip.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (isExpanded()) {
            return super.getItemCount();
        }
        // The collapsed count is min(size, 4): 2 gifts show 2, and 9 gifts show 4.
        return getData().size()<4?getData().size():4;
    }

}
