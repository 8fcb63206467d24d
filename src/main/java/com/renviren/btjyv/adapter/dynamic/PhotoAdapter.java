/*
 * Shows each image path of a multi-picture feed entry as a rounded grid cell with a corner radius
 * of 8. Glide loads each image with a placeholder.
 */
package com.renviren.btjyv.adapter.dynamic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PhotoAdapter(int layoutResId, List<String> data) {
        // The cells come from the list exactly as given. NewDynamicAdapter passes the split path
        // list, which has a fixed size.
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = helper.getView(R.id.imageView);
        imageView.setCornerRadius(8);
        // Any item containing "http" (including https) is loaded as is; all others
        // get the host prefix.
        if (item.contains("http")){
            Glide.with(getContext()).load(item).placeholder(R.mipmap.default_round_logo).into(imageView);
        } else {
            Glide.with(getContext()).load("https://cdn.example" + item).placeholder(R.mipmap.default_round_logo).into(imageView);
        }

    }
}
