/*
 * Shows each string in the list as the text of one row's tv_content view, with no other formatting
 * or state.
 */
package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;

import org.jetbrains.annotations.NotNull;

public class KJCallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public KJCallAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content,item);
    }
}
