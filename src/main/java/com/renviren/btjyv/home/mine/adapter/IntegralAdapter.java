/*
 * Binds points rows showing a title, a points total, and a week-over-week percentage that appears
 * only when it is non-zero, coloured differently for gains and losses.
 */
package com.renviren.btjyv.home.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.Integral;

import ext.annotation.nullness.NonNull;

/**
 * 积分
 */
public class IntegralAdapter extends BaseQuickAdapter<Integral, BaseViewHolder> {

    public IntegralAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integral item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_integral, item.getIntegral()+"");
        // 0 hides the percentage. For example, 5 shows （较上周5%） in the gain colour and -3 shows
        // （较上周-3%） in the loss colour. The minus sign comes from the number, and no plus sign is
        // added.
        if(item.getPercentage()==0){
            helper.setGone(R.id.tv_percentage,true);
        }else{
            helper.setGone(R.id.tv_percentage,false);

            if(item.getPercentage()>0){
                helper.setTextColor(R.id.tv_percentage, Color.parseColor("#F8695C"));
            }else{
                helper.setTextColor(R.id.tv_percentage, Color.parseColor("#25BA48"));
            }
            helper.setText(R.id.tv_percentage,"（较上周"+item.getPercentage()+"%）");
        }

    }
}
