/*
 * Shows a grid of photo paths as rounded images. Two marker values show fixed add-photo and
 * add-dynamic images instead of a download. Other entries load from a full URL, or from a path
 * appended to the base address.
 */
package com.renviren.btjyv.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class UserPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserPhotoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        String url = "";
        // url is computed for every item but used only in the final branch.
        if (item.contains("http")) {
            url = item;
        } else {
            url = "https://files.app-cdn.example" + item;
        }
        RoundedImageView ivPhoto = helper.getView(R.id.iv_photo);
        ivPhoto.setCornerRadius(10);
        // The checks run in order. Any item containing "uploadAlbum" shows the add-photo image.
        // Only the exact text "uploadDynamic" shows the add-dynamic image.
        if(item.contains("uploadAlbum")){
            Glide.with(getContext()).load(R.drawable.add_phote).into(ivPhoto);
        } else if(item.equals("uploadDynamic")){
            Glide.with(getContext()).load(R.drawable.add_dynamic).into(ivPhoto);
        }else{
            ((RequestBuilder) Glide.with(getContext())
                    .load(url)
                    .placeholder(R.mipmap.default_round_logo))
                    .into(ivPhoto);
        }

    }
}
