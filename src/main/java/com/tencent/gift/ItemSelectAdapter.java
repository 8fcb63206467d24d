/*
 * Binds each SelectItemBean to one list row, showing its number with the 个 unit and then its
 * description.
 */
package com.tencent.gift;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.model.SelectItemBean;
import com.tencent.qcloud.tim.uikit.R;

import java.util.List;

public class ItemSelectAdapter extends BaseQuickAdapter<SelectItemBean, BaseViewHolder> {


    public ItemSelectAdapter(int layoutResId, List<SelectItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SelectItemBean item) {

        // A number of 10 gives the text "10个". Because this uses %s, a null number prints as
        // "null个".
        holder.setText(R.id.tv_number, String.format("%s个", item.getNumber()));
        holder.setText(R.id.tv_desc, item.getDesc());
    }
}
