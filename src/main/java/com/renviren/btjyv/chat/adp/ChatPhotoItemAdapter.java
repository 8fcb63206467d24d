/*
 * Shows a list of photo paths as rounded thumbnails, loaded with Glide behind a placeholder.
 * Entries that start with "http" load as given. Any other entry is treated as a relative path and
 * appended to a fixed base address.
 */
package com.renviren.btjyv.chat.adp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.flyco.roundview.RoundFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChatPhotoItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatPhotoItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        RoundedImageView ivGift = helper.getView(R.id.iv_photo);
        RoundFrameLayout layoutGift = helper.getView(R.id.layout_item);
        // The prefix test is plain text, so any value that begins with those four letters is used
        // unchanged.
        if (item.startsWith("http")) {
            RequestBuilder mRequestBuilder = Glide.with(ivGift.getContext()).load(item);
            ((RequestBuilder) mRequestBuilder.placeholder(R.mipmap.default_round_logo)).into(ivGift);
        } else {
            // For example, "/a/b.jpg" becomes the fixed base followed by "/a/b.jpg". The path must
            // carry its own leading slash, because none is inserted.
            RequestBuilder mRequestBuilder = Glide.with(ivGift.getContext()).load("https://static.example" + item);
            ((RequestBuilder) mRequestBuilder.placeholder(R.mipmap.default_round_logo)).into(ivGift);
        }
    }
}
