package com.renviren.btjyv.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.QueryConfessionPeople;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import k.f.a.b;
import k.f.a.s.h_2;
import app.util2.TextFormatUtils;

import v.c.a.c;
import v.c.a.d_2;

public class ConfessionAdapter extends BaseQuickAdapter<QueryConfessionPeople.ConfessionsBean, BaseViewHolder> {
    public ConfessionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ConfessionAdapter(int layoutResId, @d_2 List<QueryConfessionPeople.ConfessionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@c BaseViewHolder helper, QueryConfessionPeople.ConfessionsBean item) {
        RoundedImageView imageView = helper.getView(R.id.user_icon);
        h_2 imageOptions = new h_2();
        imageOptions.D0(R.mipmap.default_round_logo);
        // Values that start with "http" are used unchanged. Other values count as paths under the
        // static host.
        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            b.E(getContext()).s(imageOptions).a(item.getHeadImg()).r1(imageView);
        } else {
            b.E(getContext()).s(imageOptions).a("https://static.example" + item.getHeadImg()).r1(imageView);
        }
        // getOnLineFlag() must be non-null. Only "1" makes the online badge visible; any other
        // value hides it.
        if (item.getOnLineFlag().equals("1")) {
            helper.getView(R.id.ll_online).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_online).setVisibility(View.GONE);
        }
        // The description slot shows the failure time as received, without formatting.
        helper.setText(R.id.tv_user_nickname, TextFormatUtils.h(item.getNickName()));
        helper.setText(R.id.tv_desc, item.getFailureTime());
    }
}
