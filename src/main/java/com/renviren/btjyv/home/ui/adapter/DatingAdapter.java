/*
 * Binds each DatingBean to a list row: the nickname formatted through TextFormatUtils, the age
 * with a 岁 suffix, and an avatar loaded with Glide from the CDN prefix plus the stored path.
 */
package com.renviren.btjyv.home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.DatingBean;
import com.makeramen.roundedimageview.RoundedImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import app.util2.TextFormatUtils;
import app.util2.ViewAccessibilityDelegate;

import org.jetbrains.annotations.NotNull;

public class DatingAdapter extends BaseQuickAdapter<DatingBean, BaseViewHolder> {

    public DatingAdapter(int layoutResId) {
        super(layoutResId);

        // Registers the video icon so that the adapter's child-click listener receives taps on it.
        addChildClickViewIds(R.id.iv_video);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DatingBean item) {
        helper.itemView.setAccessibilityDelegate(new ViewAccessibilityDelegate());

        String nickName = item.getNickName();
        helper.setText(R.id.tv_name, TextFormatUtils.formatText(nickName));
        helper.setText(R.id.tv_age, item.getAge() + "岁");
        RoundedImageView imageView = helper.getView(R.id.iv_avater);
        if (!StringUtils.isEmpty(item.getHandImg())) {
            Glide.with(getContext())
                    .load("https://cdn.example" + item.getHandImg())
                    .into(imageView);
        } else {
            // Rows are recycled, so clearing any pending load and the drawable stops an earlier
            // item's avatar from showing on an item that has no image.
            Glide.with(getContext()).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }
}
