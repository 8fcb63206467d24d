package com.renviren.btjyv.home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

import k.f.a.b;
import app.util2.ImageUtil;

import v.c.a.c;

public class DynamicPhotoAdater extends BaseQuickAdapter<String, BaseViewHolder> {
    public DynamicPhotoAdater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@c BaseViewHolder helper, String imgPath) {
        RoundedImageView imageView = helper.getView(R.id.iv_photo);
        if (imgPath.startsWith("http")) {
            b.E(imageView.getContext()).a(imgPath).D0(R.mipmap.default_round_logo).r1(imageView);
        } else {
            ImageUtil.q(imageView.getContext(), "https://cdn.example" + imgPath, imageView,300,300);
        }
    }
}
