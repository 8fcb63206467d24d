/*
 * Binds guardian ranking rows: the first three list positions get a rank badge, and every row
 * shows the formatted nickname, the sweet value with a ℃ suffix, and a head image loaded through
 * Glide with the default logo as placeholder.
 */
package com.renviren.btjyv.home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.GuardianList;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;

public class GuardAdapter extends BaseQuickAdapter<GuardianList.GuardianListBean, BaseViewHolder> {

    public GuardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GuardianList.GuardianListBean item) {
        // The badge depends on the item's index in the adapter data, so position 0 gets the crown,
        // 1 the second-place icon and 2 the third-place icon.
        if (getItemPosition(item) == 0) {
            helper.setImageResource(R.id.iv_tag, R.drawable.crown_icon);
            helper.setGone(R.id.iv_tag, false);

        } else if (getItemPosition(item) == 1) {
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.asia_icon);
        } else if (getItemPosition(item) == 2) {
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.third_place);
        } else {
            // Hiding the badge here matters because a recycled row may still show one from a
            // top-three item; setVisible false keeps the badge's space in the layout.
            helper.setVisible(R.id.iv_tag, false);
        }

        String nickName = item.getNickName();
        helper.setText(R.id.tv_name, TextFormatUtils.formatText(nickName));
        helper.setText(R.id.tv_sweet, item.getSweetValue() + "℃");
        RoundedImageView imageView = helper.getView(R.id.riv_head);
        RequestOptions imageOptions = new RequestOptions();
        imageOptions.placeholder(R.mipmap.default_round_logo);

        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load(item.getHeadImg()).into(imageView);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load("https://cdn.example"+item.getHeadImg()).into(imageView);
        }
    }
}
