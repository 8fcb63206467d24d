package com.renviren.btjyv.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.QueryAccusedWhitePeople;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills each row of a list of accused-white entries from a BaseQuickAdapter. It loads the avatar
 * through Glide with a round placeholder, shows or hides an online badge from a flag, and sets the
 * formatted nickname and the failure time.
 */
public class AccusedWhiteAdapter extends BaseQuickAdapter<QueryAccusedWhitePeople.AccusedWhitesBean, BaseViewHolder> {
    public AccusedWhiteAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AccusedWhiteAdapter(int layoutResId, @Nullable List<QueryAccusedWhitePeople.AccusedWhitesBean> data) {
        super(layoutResId, data);
    }

    /**
     * placeholder() changes imageOptions in place and its return value is ignored, which is the
     * lint check suppressed here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void convert(@NotNull BaseViewHolder helper, QueryAccusedWhitePeople.AccusedWhitesBean item) {
        RoundedImageView imageView = helper.getView(R.id.user_icon);
        RequestOptions imageOptions = new RequestOptions();
        // Applied as default options on the request manager, so the placeholder shows while the
        // avatar loads or if it fails.
        imageOptions.placeholder(R.mipmap.default_round_logo);
        // A value starting with "http" is loaded as given. Any other value, including null, is
        // appended to the static host. Null becomes the text "null" after the host.
        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load(item.getHeadImg()).into(imageView);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load("https://static.example" + item.getHeadImg()).into(imageView);
        }
        // Only the exact string "1" shows the badge, and any other value hides it. Both branches
        // set visibility so a recycled row never keeps the old state. The flag must not be null.
        if (item.getOnLineFlag().equals("1")) {
            helper.getView(R.id.ll_online).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_online).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_user_nickname, TextFormatUtils.formatText(item.getNickName()));
        // The failure time is shown as given, with no formatting.
        helper.setText(R.id.tv_desc, item.getFailureTime());
    }
}
