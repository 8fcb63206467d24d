/*
 * Shows a grid of call photos through BaseQuickAdapter, loading each image with Glide behind a
 * rounded placeholder. In edit mode every row shows a mask view, whose clicks are reported through
 * the adapter's child-click mechanism.
 */
package com.renviren.btjyv.call.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.CallPhoto;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PhotoCallAdapter extends BaseQuickAdapter<CallPhoto, BaseViewHolder> {

    public boolean editMode;

    public PhotoCallAdapter(int layoutId, @Nullable List<CallPhoto> list) {
        super(layoutId, list);
        // Registers the mask so BaseQuickAdapter routes taps on it to the child-click listener.
        addChildClickViewIds(R.id.layout_mask);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CallPhoto item) {
        RoundedImageView imageView = baseViewHolder.getView(R.id.iv_photo);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // Paths starting with "http" are loaded as they are. Any other path is appended to the
        // fixed static host.
        if (item.getPath() != null && item.getPath().startsWith("http"))
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getPath()).into(imageView);
        else
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("https://static.example" + item.getPath()).into(imageView);

        // setGone(id, false) shows the mask, so it is visible only in edit mode.
        if (editMode)
            baseViewHolder.setGone(R.id.layout_mask, false);
        else baseViewHolder.setGone(R.id.layout_mask, true);
    }

    /**
     * Rebinds every row so the mask appears or disappears at once.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }
}
