/*
 * Shows one photo per row from a list of path strings, choosing the loader by the form of the
 * path.
 */
package com.renviren.btjyv.home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import app.common.base.util.ImageUtils;

import org.jetbrains.annotations.NotNull;

public class DynamicPhotoAdater extends BaseQuickAdapter<String, BaseViewHolder> {
    public DynamicPhotoAdater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String imgPath) {
        RoundedImageView imageView = helper.getView(R.id.iv_photo);
        // Paths that begin with http, including https, load as given with the default logo as
        // placeholder; any other path is treated as relative, joined to the CDN prefix, and loaded
        // through ImageUtils at 300 by 300.
        if (imgPath.startsWith("http")) {
            Glide.with(imageView.getContext()).load(imgPath).placeholder(R.mipmap.default_round_logo).into(imageView);
        } else {
            ImageUtils.loadImage(imageView.getContext(), "https://cdn.example" + imgPath, imageView,300,300);
        }
    }
}
