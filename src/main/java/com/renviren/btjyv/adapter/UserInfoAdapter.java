/*
 * Binds one title and content pair and decides whether the tv_tel view is shown. The view appears
 * only on the row titled exactly "联系方式：" whose content is not "保密"; every other row hides it.
 */
package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.Information;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserInfoAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {

    public UserInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public UserInfoAdapter(int layoutResId, @Nullable List<Information> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Information item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        // The match is on the exact string, so a title without the full-width colon takes the else
        // branch and hides tv_tel.
        if (item.getTitle().equals("联系方式：")) {
            if (item.getContent().equals("保密")) {
                holder.setGone(R.id.tv_tel, true);
            } else {
                holder.setGone(R.id.tv_tel, false);
            }
        } else {
            holder.setGone(R.id.tv_tel, true);
        }
    }
}
