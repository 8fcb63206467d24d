package com.renviren.btjyv.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.QueryConfessionPeople;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills each row of a confession list from a BaseQuickAdapter. It shows the avatar through Glide
 * with a round placeholder, an online badge driven by a flag, the formatted nickname, and the
 * failure time.
 */
public class ConfessionAdapter extends BaseQuickAdapter<QueryConfessionPeople.ConfessionsBean, BaseViewHolder> {
    public ConfessionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ConfessionAdapter(int layoutResId, @Nullable List<QueryConfessionPeople.ConfessionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, QueryConfessionPeople.ConfessionsBean item) {
        RoundedImageView imageView = helper.getView(R.id.user_icon);
        RequestOptions imageOptions = new RequestOptions();
        // Changes imageOptions in place. Passing it as the default options makes the placeholder
        // cover loading and failed loads.
        imageOptions.placeholder(R.mipmap.default_round_logo);
        // An avatar string starting with "http" is treated as a full URL. Any other value,
        // including null, is appended to the static host. A null value adds the text "null".
        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load(item.getHeadImg()).into(imageView);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load("https://static.example" + item.getHeadImg()).into(imageView);
        }
        // The flag must not be null. Exactly "1" shows the badge and anything else hides it.
        // Setting both cases keeps recycled rows correct.
        if (item.getOnLineFlag().equals("1")) {
            helper.getView(R.id.ll_online).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_online).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_user_nickname, TextFormatUtils.formatText(item.getNickName()));
        // The failure time is shown as the raw string.
        helper.setText(R.id.tv_desc, item.getFailureTime());
    }
}
