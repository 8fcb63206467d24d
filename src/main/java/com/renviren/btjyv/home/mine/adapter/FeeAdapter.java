/*
 * Binds billing level rows in one of two modes chosen by selectedLevel. With -1, a row shows a
 * video level title and a lock or selection icon. With any other value, it shows the item title
 * with an LV tag and hides the icon. Both modes show the per-minute video and voice coin prices,
 * and they tint and disable rows whose lock value is non-zero.
 */
package com.renviren.btjyv.home.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.BillingSettingsBean;

import ext.annotation.nullness.NonNull;

/**
 * 计费调整
 */
public class FeeAdapter extends BaseQuickAdapter<BillingSettingsBean.LevelList, BaseViewHolder>{

    /**
     * -1 selects the first display mode and is set by the one-argument constructor. Any other
     * value only switches the mode; the number is never compared with the items.
     */
    public int selectedLevel;
    public FeeAdapter(int layoutResId,int selectedLevel) {
        super(layoutResId);
        this.selectedLevel = selectedLevel;
    }

    public FeeAdapter(int layoutResId) {
        super(layoutResId);
        this.selectedLevel = -1;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BillingSettingsBean.LevelList item) {
        if(selectedLevel==-1){
            helper.setText(R.id.tv_level,String.format("视频等级LV%s", item.getLevel()));
            // Lock 0 with isSelect true gives the select icon, and lock 0 with isSelect false
            // gives the unselect icon. Any non-zero lock gives the unlock icon regardless of
            // selection.
            helper.setImageResource(R.id.iv_status,item.getLock()==0?(item.isSelect()?R.drawable.ic_fee_settings_select:R.drawable.ic_fee_settings_unselect):R.drawable.ic_fee_settings_unlock);
            helper.setGone(R.id.tv_desc_title,true);
        }else{
            helper.setText(R.id.tv_level,item.getTitle());
            helper.setText(R.id.tv_desc_title, String.format("LV%s", item.getLevel()));
            helper.setGone(R.id.tv_desc_title,false);
            helper.setGone(R.id.iv_status,true);
        }
        helper.setText(R.id.tv_level_consume, String.format("视频%s金币/分，语音%s金币/分", item.getVideo(), item.getVoice()));
        // A non-zero lock gives a fixed tint and a disabled row. Lock 0 gives a white, enabled
        // row.
        helper.setBackgroundColor(R.id.rl_fee_is_select_bg,item.getLock()!=0? Color.parseColor("#F3E3F9"):Color.WHITE);
        helper.setEnabled(R.id.rl_fee_is_select_bg,item.getLock()==0);
    }
}
