package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.GuardianList;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a guardian ranking list. Each row gets a rank marker, nickname, sweet value and avatar.
 * The first three data positions get crown, second and third-place icons. Every later row shows a
 * numeric rank instead.
 */
public class GuardListAdapter extends BaseQuickAdapter<GuardianList.GuardianListBean, BaseViewHolder> {
    public GuardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GuardianList.GuardianListBean item) {
        // The icon choice uses the item's index in the data list, while the numeric rank below
        // uses the holder's layout position.
        if (getItemPosition(item) == 0) {
            helper.setImageResource(R.id.iv_tag, R.drawable.crown_icon);
            helper.setGone(R.id.iv_tag, false);
            helper.setGone(R.id.tv_tag, true);

        } else if (getItemPosition(item) == 1) {
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.asia_icon);
            helper.setGone(R.id.tv_tag, true);
        } else if (getItemPosition(item) == 2) {
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.third_place);
            helper.setGone(R.id.tv_tag, true);
        } else {
            // setVisible(false) makes the icon invisible, not gone, so it still takes up space in
            // the row.
            helper.setVisible(R.id.iv_tag, false);
            helper.setGone(R.id.tv_tag, false);
            // The layout position is zero-based, so the fourth row, at position 3, shows "4".
            helper.setText(R.id.tv_tag,"" + (helper.getLayoutPosition() + 1));
        }

        helper.setText(R.id.tv_name, TextFormatUtils.formatText(item.getNickName()));
        // For example, a sweet value of 25 shows as "25℃".
        helper.setText(R.id.tv_sweet, item.getSweetValue() + "℃");
        RoundedImageView imageView = helper.getView(R.id.riv_head);
        RequestOptions imageOptions = new RequestOptions();
        imageOptions.placeholder(R.mipmap.default_round_logo);
        // An avatar string starting with "http" is loaded as given. Any other value, including
        // null, is appended to the static host before loading.
        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load(item.getHeadImg()).into(imageView);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load("https://static.example" + item.getHeadImg()).into(imageView);
        }

    }
}
