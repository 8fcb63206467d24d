/*
 * Shows images of any type Glide can load, since each item is passed straight to Glide, in rounded
 * views with a fixed corner radius.
 */
package com.renviren.btjyv.adapter.dynamic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;

public class ImageAdapter2 extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ImageAdapter2(int layoutResId, List<Object> data) {
        super(layoutResId, data);
        // Registers the image view for both click and long-click child events, so both kinds of
        // touch reach the adapter's child listeners.
        addChildLongClickViewIds(R.id.imageView);
        addChildClickViewIds(R.id.imageView);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        RoundedImageView imageView = baseViewHolder.getView(R.id.imageView);
        imageView.setCornerRadius(10);
        Glide.with(getContext())
                .load(o)
                .into(imageView);
    }

}
