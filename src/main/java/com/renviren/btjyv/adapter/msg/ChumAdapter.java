package com.renviren.btjyv.adapter.msg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.msg.ChumResult;
import com.makeramen.roundedimageview.RoundedImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Rows of the close-friends (密友) list: avatar, name, online state and the sweet value with that
 * friend. ChumFragment sorts the list before handing it over.
 */
public class ChumAdapter extends BaseQuickAdapter<ChumResult.CommonUser, BaseViewHolder> {

    public ChumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ChumResult.CommonUser item) {
        RoundedImageView avatar = helper.getView(R.id.iv_avater);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // A head image without an "http" prefix is a path under the static host, as in
        // ChumFragment's click handler.
        if (item.getHandImg() != null && item.getHandImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getHandImg()).into(avatar);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("https://static.service.example" + item.getHandImg()).into(avatar);
        }

        // An empty nickname falls back to the user id.
        if (StringUtils.isEmpty(item.getNickName())) {
            helper.setText(R.id.tv_name, "聊友：" + item.getId());
        } else {
            helper.setText(R.id.tv_name, TextFormatUtils.formatNickName(item.getNickName()));
        }

        // Only 1 counts as online; the dot and the label follow it.
        boolean online = item.getIsOnline() == 1;
        helper.setGone(R.id.iv_online, !online);
        helper.setText(R.id.tv_online, online ? "在线" : "离线");

        // The sweet value is shown with one decimal, e.g. 12.34 reads "亲密度 12.3℃".
        helper.setText(R.id.tv_sweet, String.format("亲密度 %.1f℃", item.getSweetValue()));
    }
}
