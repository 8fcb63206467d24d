package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import k.f.a.b;

import v.c.a.c;
import v.c.a.d_2;

public class MyPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int placeholderResId;

    public MyPhotoAdapter(int layoutResId, @d_2 List<String> data, int placeholderResId) {
        super(layoutResId, data);
        // Appends the "Add" marker to the caller's list, which must therefore be mutable. That
        // cell shows the placeholder image.
        data.add("Add");
        this.placeholderResId=placeholderResId;
        // Registered so taps on the delete icon reach the child-click listener.
        addChildClickViewIds(R.id.img_delete);
    }

    @Override
    public void convert(@c BaseViewHolder holder, String item) {
        RoundedImageView avater = holder.getView(R.id.iv_photo);
        // Only with the icon_add_photo_send placeholder do real photos get a delete icon. Other
        // placeholders never show it.
        if (placeholderResId== R.drawable.icon_add_photo_send) {
            if ("Add".equals(item)){
                b.E(getContext()).p(placeholderResId).r1(avater);
                holder.setVisible(R.id.img_delete,false);
            }else {
                b.E(getContext()).a(item).r1(avater);
                holder.setVisible(R.id.img_delete,true);
            }

        }else {
            holder.setVisible(R.id.img_delete,false);
            if ("Add".equals(item)){
                b.E(getContext()).p(placeholderResId).r1(avater);
            }else {
                b.E(getContext()).a(item).r1(avater);
            }
        }
    }


}
