package com.renviren.btjyv.chat.adp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.flyco.roundview.RoundFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import k.f.a.b;
import k.f.a.h_2;

import v.c.a.c;
import v.c.a.d_2;

/**
 * Photo items that start with "http" (this includes https) are loaded as given. Anything else is
 * treated as a path on the static host.
 */
public class ChatPhotoItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatPhotoItemAdapter(int layoutResId, @d_2 List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@c BaseViewHolder helper, String item) {
        RoundedImageView ivGift = helper.getView(R.id.iv_photo);
        RoundFrameLayout layoutGift = helper.getView(R.id.layout_item);
        // Both branches show default_round_logo until the image loads.
        if (item.startsWith("http")) {
            h_2 mRequestBuilder = b.E(ivGift.getContext()).a(item);
            ((h_2) mRequestBuilder.D0(R.mipmap.default_round_logo)).r1(ivGift);
        } else {
            h_2 mRequestBuilder = b.E(ivGift.getContext()).a("https://static.example" + item);
            ((h_2) mRequestBuilder.D0(R.mipmap.default_round_logo)).r1(ivGift);
        }
    }
}
