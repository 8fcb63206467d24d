/*
 * Binds love-story cards. Items with no story type collapse to GONE, and the others show a state
 * label, a banner image and margins that depend on their position in the list.
 */
package com.renviren.btjyv.adapter.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.dynamic.LoveStoryBean;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

//我的爱情故事 标签
public class LoveStoryAdapter extends BaseQuickAdapter<LoveStoryBean, BaseViewHolder> {

    public LoveStoryAdapter() {
        super(R.layout.item_love_story);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LoveStoryBean item) {
        if (item.loveStoryType != null) {
            helper.itemView.setVisibility(View.VISIBLE);
            TextView textView = helper.getView(R.id.tv_love_state);
            // "已奔现" and "恋爱中" each get their own label background, and any other state value
            // leaves the background as it was.
            if (item.loveStoryType.loveStoryType.equals("已奔现")) {
                textView.setBackgroundResource(R.drawable.ic_already_met_bg);
            } else if (item.loveStoryType.loveStoryType.equals("恋爱中")) {
                textView.setBackgroundResource(R.drawable.ic_love_bg);
            }
            helper.setText(R.id.tv_love_state, item.loveStoryType.loveStoryType);
            ImageView img = helper.getView(R.id.img_bg);

            // Absolute banner URLs load directly, and relative ones get the static host prefix.
            if (item.bannerUrl.startsWith("http")) {
                Glide.with(getContext())
                        .load(item.bannerUrl)
                        .into(img);
            } else {
                Glide.with(getContext())
                        .load("https://static.example" + item.bannerUrl)
                        .into(img);
            }

            // The first card gets 15dp left, top and bottom; the last gets 10dp left and 15dp
            // right; the rest get 10dp left and no right margin, so the outer edges are 15dp and
            // cards sit 10dp apart. A one-item list takes the first branch and gets no right
            // margin.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            if (helper.getLayoutPosition() == 0) {
                params.setMargins(SizeUtils.dp2px(15), SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15));
                helper.itemView.setLayoutParams(params);
            } else if (helper.getLayoutPosition() == getData().size() - 1) {
                params.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                helper.itemView.setLayoutParams(params);
            } else {
                params.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15));
                helper.itemView.setLayoutParams(params);
            }
        } else {
            helper.itemView.setVisibility(View.GONE);
        }

    }
}
