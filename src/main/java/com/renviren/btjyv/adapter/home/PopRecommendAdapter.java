/*
 * Binds each UserInfoBean to a cell with a rounded avatar and a check mark that shows only for
 * selected items. A full avatar URL is loaded as is; any other value is appended to a fixed base
 * address. Glide shows a placeholder until the image arrives.
 */
package com.renviren.btjyv.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class PopRecommendAdapter extends BaseQuickAdapter<UserInfoBean , BaseViewHolder> {

    public PopRecommendAdapter(int layoutResId, List<UserInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoBean item) {
        RoundedImageView imgIcon = helper.getView(R.id.imageView);
        imgIcon.setCornerRadius(20);
        RequestOptions glideRequestOptions = new RequestOptions();
        glideRequestOptions.placeholder(R.mipmap.default_round_logo);

        // Any value containing "http" counts as a full URL. A null or relative path goes to the
        // else branch and is appended to the base address.
        if (item.getHandImg() != null && item.getHandImg().contains("http")) {

         Glide.with(getContext()).applyDefaultRequestOptions(glideRequestOptions).load(item.getHandImg()).into(imgIcon);

        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(glideRequestOptions).load("https://files.app-cdn.example"+item.getHandImg()).into(imgIcon);
        }

        // setGone hides iv_checked when isSelected is false, so the mark appears only on selected
        // items.
        helper.setGone(R.id.iv_checked,!item.isSelected());

    }

}
