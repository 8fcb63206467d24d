/*
 * Shows a row of photo thumbnails in which one cell is selected. Full URLs load through Glide, and
 * relative paths load through ImageUtils at 60 by 60 after the host prefix is added. The selected
 * cell gets a white stroke and its maskview hidden, while every other cell gets no stroke and
 * shows the mask. setSelectedPosition moves the selection and redraws all cells.
 */
package com.renviren.btjyv.adapter.dynamic;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.flyco.roundview.RoundFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;

import app.common.base.util.ImageUtils;

public class PhotoItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first photo is selected until setSelectedPosition is called.
     */
    public int selectedPosition = 0;

    public PhotoItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        RoundedImageView photoImageView = helper.getView(R.id.iv_photo);
        RoundFrameLayout roundFrameLayout = helper.getView(R.id.layout_item);
        if (item.startsWith("http")) {
            Glide.with(photoImageView.getContext()).load(item).placeholder(R.mipmap.default_round_logo).into(photoImageView);
        } else {
            ImageUtils.loadImage(photoImageView.getContext(), "https://cdn.example" + item, photoImageView, 60, 60);
        }
        // The position is looked up from the path value, not taken from the holder.
        if (getItemPosition(item) == selectedPosition) {
            roundFrameLayout.getDelegate().setStrokeColor(Color.parseColor("#ffffff"));
            helper.setGone(R.id.maskview,true);
        } else {
            // A stroke color of 0 is fully transparent, so unselected cells show no border.
            roundFrameLayout.getDelegate().setStrokeColor(0);
            helper.setGone(R.id.maskview,false);
        }


    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh redraws both the old and the new selected cell. The position is not
        // checked, so -1 or an index past the end leaves no cell highlighted.
        notifyDataSetChanged(); // 刷新item从而更新UI
    }

}
