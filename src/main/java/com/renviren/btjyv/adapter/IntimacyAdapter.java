/*
 * Binds one intimacy level row: a badge image chosen by lock state, plus the title, the
 * description and the intimacy value with a "℃" suffix.
 */
package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.IntimacyLeave;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IntimacyAdapter extends BaseQuickAdapter<IntimacyLeave, BaseViewHolder> {
    public IntimacyAdapter(int layoutResId, @Nullable List<IntimacyLeave> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, IntimacyLeave item) {
        // Locked levels show the getUnDrawableId image and unlocked ones the getDrawableId image.
        // Both branches set the image because rows are recycled.
        if (item.isLock()) {
            holder.setImageResource(R.id.iv_leave,item.getUnDrawableId());
        }else {
            holder.setImageResource(R.id.iv_leave,item.getDrawableId());
        }

        holder.setText(R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_desc,item.getDesc());
        holder.setText(R.id.tv_intimacy,item.getIntimacy()+"℃");
    }
}
