/*
 * Binds the selectable options given at construction, showing each item's number with the "个"
 * count suffix next to its description.
 */
package com.renviren.btjyv.adapter.dynamic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.dynamic.SelectItemBean;

import java.util.List;

public class ItemSelectAdapter extends BaseQuickAdapter<SelectItemBean, BaseViewHolder> {

    public ItemSelectAdapter(int layoutResId, List<SelectItemBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, SelectItemBean o) {
        baseViewHolder.setText(R.id.tv_number, o.getNumber() + "个");
        baseViewHolder.setText(R.id.tv_desc, o.getDesc());

    }

}
