/*
 * Binds one row of the speed-dating user list: avatar, formatted nickname, a detail line, two
 * badges, a call type icon, and a divider that the last row hides. The avatar is always loaded as
 * a path appended to the static host. Each branch sets its view both ways because rows are
 * recycled.
 */
package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpeedDatingAdapter extends BaseQuickAdapter<SpeedDatingBean, BaseViewHolder> {
    public SpeedDatingAdapter(int layoutResId, @Nullable List<SpeedDatingBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SpeedDatingBean item) {
        RoundedImageView avatarView = holder.getView(R.id.user_icon);
        ((RequestBuilder) Glide.with(avatarView.getContext()).load("https://static.example" + item.getHandImg())
                .placeholder(R.mipmap.default_round_logo)).into(avatarView);
        holder.setText(R.id.tv_user_nickname, TextFormatUtils.formatNickName(item.getNickName()));
        String desc1 = "";
        // Each present field is followed by " | ", so the line ends with a separator, e.g. city
        // "Chengdu" and age 25 with nothing else give "Chengdu | 25岁 | ". Empty city or vocation
        // values and non-positive age or height values are skipped.
        if (!StringUtils.isEmpty((item.getCity()))) {
            desc1 = item.getCity() + " | ";
        }
        if (!StringUtils.isEmpty(item.getVocation())) {
            desc1 = desc1 + item.getVocation() + " | ";
        }
        if (item.getAge() > 0) {
            desc1 = desc1 + item.getAge() + "岁 | ";
        }
        if (item.getHeight() > 0) {
            desc1 = desc1 + item.getHeight() + "cm | ";
        }
        holder.setText(R.id.tv_desc, desc1);
        // The self badge shows only when getIdentification is 1, and the verification badge only
        // when getIsRealName is 1.
        holder.setGone(R.id.iv_self_logo, item.getIdentification() == 1 ? false : true);
        holder.setGone(R.id.iv_verification, item.getIsRealName() == 1 ? false : true);
        // Type "137" selects the voice call icon, and any other type, including null, selects the
        // video call icon.
        if ("137".equals(item.getType())) {
            holder.setImageResource(R.id.tv_call_type, R.drawable.voice_call_icon);
        } else {
            holder.setImageResource(R.id.tv_call_type, R.drawable.video_call_icon);
        }
        // The divider is hidden for the item whose position in the data equals the last adapter
        // position.
        if (this.getItemPosition(item) == this.getItemCount() - 1) {
            holder.setGone(R.id.view_line, true);
        } else {
            holder.setGone(R.id.view_line, false);
        }
    }
}
