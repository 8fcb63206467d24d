/*
 * Shows a list of photo sources ending with an "Add" entry, which the constructor appends to the
 * caller's list, and draws that entry with placeholderResId. The delete button is registered for
 * child clicks. It is shown only on real photos, and only when placeholderResId is
 * icon_add_photo_send.
 */
package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int placeholderResId;

    public MyPhotoAdapter(int layoutResId, @Nullable List<String> data, int placeholderResId) {
        super(layoutResId, data);
        // The caller's list is modified in place, so it must be non-null and mutable, and its last
        // element becomes "Add".
        data.add("Add");
        this.placeholderResId=placeholderResId;
        addChildClickViewIds(R.id.img_delete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        RoundedImageView avater = holder.getView(R.id.iv_photo);
        // With icon_add_photo_send as the placeholder, real photos get a visible delete button and
        // the Add tile hides it. With any other placeholder the delete button stays hidden on
        // every row.
        if (placeholderResId== R.drawable.icon_add_photo_send) {
            if ("Add".equals(item)){
                Glide.with(getContext()).load(placeholderResId).into(avater);
                holder.setVisible(R.id.img_delete,false);
            }else {
                Glide.with(getContext()).load(item).into(avater);
                holder.setVisible(R.id.img_delete,true);
            }

        }else {
            holder.setVisible(R.id.img_delete,false);
            if ("Add".equals(item)){
                Glide.with(getContext()).load(placeholderResId).into(avater);
            }else {
                Glide.with(getContext()).load(item).into(avater);
            }
        }
    }


}
