package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.home.Footprint;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;
import app.util2.ViewAccessibilityDelegate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills each row of a visitor footprint list: avatar, a display name with fallbacks, time since
 * the last visit, and visit count. In display mode 2, a tag image is shown or hidden based on the
 * entry type.
 */
public class FootprintAdapter extends BaseQuickAdapter<Footprint.Foot, BaseViewHolder> {

    public int displayMode;

    public FootprintAdapter(int layoutResId, @Nullable List<Footprint.Foot> data,int mode) {
        super(layoutResId, data);
        // Only the value 2 changes behavior, and only for the iv_tag visibility.
        this.displayMode = mode;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Footprint.Foot item) {
        // A new accessibility delegate is set on every bind, replacing any earlier one on the
        // recycled view.
        helper.itemView.setAccessibilityDelegate(new ViewAccessibilityDelegate());
        RoundedImageView imageView = helper.getView(R.id.iv_avater);
        RequestOptions imageOptions = new RequestOptions();
        imageOptions.placeholder(R.mipmap.default_round_logo);
        // An avatar string starting with "http" is loaded directly. Any other value, including
        // null, is appended to the static host.
        if (item.getHandImg() != null && item.getHandImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load(item.getHandImg()).into(imageView);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(imageOptions).load("https://static.example" + item.getHandImg()).into(imageView);
        }
        // Type 0 hides the tag. In other modes iv_tag is left untouched, so it keeps whatever
        // state the layout or a previous bind gave it.
        if(displayMode == 2){
            helper.setGone(R.id.iv_tag, item.getType() == 0);
        }
        // Name fallbacks: an empty nickname shows "聊友：" plus the id, for example "聊友：42". If
        // formatting empties the nickname, the raw value is shown. Otherwise the formatted text is
        // shown with surrounding spaces trimmed.
        if (StringUtils.isEmpty(item.getNickName())) {
            helper.setText(R.id.tv_name,"聊友："+item.getId());
        }else if (StringUtils.isEmpty(TextFormatUtils.formatText(item.getNickName()))) {
            helper.setText(R.id.tv_name, item.getNickName());
        } else {
            helper.setText(R.id.tv_name, TextFormatUtils.formatText(item.getNickName()).trim());
        }
        helper.setText(R.id.tv_content, "最近访问：" + DateTimeUtil.dateDiff(item.getSeeTime()));
        // For example, a count of 3 shows as "3次".
        helper.setText(R.id.tv_count, item.getNum() + "次");

    }
}
