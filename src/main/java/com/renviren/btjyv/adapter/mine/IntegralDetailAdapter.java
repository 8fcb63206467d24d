/*
 * Lists cowry transactions. Each row shows the description, a timestamp formatted as yyyy-MM-dd
 * HH:mm:ss, the change amount and the remaining total.
 */
package com.renviren.btjyv.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.mine.CoinDetailResult;

import java.util.List;

import app.util2.DateUtils2;

public class IntegralDetailAdapter extends BaseQuickAdapter<CoinDetailResult.CoinDetail, BaseViewHolder> {

    public IntegralDetailAdapter(int layoutResId, List<CoinDetailResult.CoinDetail> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CoinDetailResult.CoinDetail item) {
        helper.setText(R.id.tv_title, item.getDes());
        helper.setText(R.id.tv_datetime, DateUtils2.formatWithPattern(item.getTime(), "yyyy-MM-dd HH:mm:ss"));
        // Unlike the coin list, no plus sign is added here, so a gain of 5 reads "5".
        helper.setText(R.id.tv_integral_desc, "" + item.getCowry());
        helper.setText(R.id.tv_integral_desc2, "剩余：" + item.getCowryTotal());
    }

}
