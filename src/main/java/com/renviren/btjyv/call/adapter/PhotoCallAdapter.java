package com.renviren.btjyv.call.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.CallPhoto;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import k.f.a.b;
import k.f.a.s.h_2;

import v.c.a.c;
import v.c.a.d_2;

public class PhotoCallAdapter extends BaseQuickAdapter<CallPhoto, BaseViewHolder> {

    public boolean editMode;

    public PhotoCallAdapter(int layoutId, @d_2 List<CallPhoto> list) {
        super(layoutId, list);
        // Lets taps on the edit mask reach the child-click listener.
        addChildClickViewIds(R.id.layout_mask);
    }

    @Override
    public void convert(@c BaseViewHolder baseViewHolder, CallPhoto item) {
        RoundedImageView imageView = baseViewHolder.getView(R.id.iv_photo);
        h_2 options = new h_2();
        options.D0(R.mipmap.default_round_logo);
        // Paths already starting with http load as they are; all others, null included, get the
        // host prefix.
        if (item.getPath() != null && item.getPath().startsWith("http"))
            b.E(getContext()).s(options).a(item.getPath()).r1(imageView);
        else
            b.E(getContext()).s(options).a("https://static.example" + item.getPath()).r1(imageView);

        // The mask is visible only in edit mode.
        if (editMode)
            baseViewHolder.setGone(R.id.layout_mask, false);
        else baseViewHolder.setGone(R.id.layout_mask, true);
    }

    /**
     * Rebinds every row so the mask follows the new mode.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }
}
