package com.renviren.btjyv.home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.GuardianList;
import com.makeramen.roundedimageview.RoundedImageView;

import k.f.a.b;
import k.f.a.s.h_2;
import app.util2.TextFormatUtils;

import v.c.a.c;

public class GuardAdapter extends BaseQuickAdapter<GuardianList.GuardianListBean, BaseViewHolder> {

    public GuardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@c BaseViewHolder helper, GuardianList.GuardianListBean item) {
        if (getItemPosition(item) == 0) {
            helper.setImageResource(R.id.iv_tag, R.drawable.crown_icon);
            helper.setGone(R.id.iv_tag, false);

        } else if (getItemPosition(item) == 1) {
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.asia_icon);
        } else if (getItemPosition(item) == 2) {
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.third_place);
        } else {
            helper.setVisible(R.id.iv_tag, false);
        }

        String nickName = item.getNickName();
        helper.setText(R.id.tv_name, TextFormatUtils.h(nickName));
        helper.setText(R.id.tv_sweet, item.getSweetValue() + "℃");
        RoundedImageView imageView = helper.getView(R.id.riv_head);
        h_2 imageOptions = new h_2();
        imageOptions.D0(R.mipmap.default_round_logo);

        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            b.E(getContext()).s(imageOptions).a(item.getHeadImg()).r1(imageView);
        } else {
            b.E(getContext()).s(imageOptions).a("https://cdn.example"+item.getHeadImg()).r1(imageView);
        }
    }
}
