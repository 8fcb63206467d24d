package com.renviren.btjyv.adapter.dynamic;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Places found near the user for a new dynamic: the name and, below it, the address. Implements
 * LoadMoreModule so LocationActivity can page further results in.
 */
public class LocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> implements LoadMoreModule {

    public LocationAdapter(int layoutResId, List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // A place without an address shows the name only.
        if (StringUtils.isEmpty(item.getSnippet())) {
            helper.setGone(R.id.tv_address, true);
        } else {
            helper.setGone(R.id.tv_address, false);
            helper.setText(R.id.tv_address, item.getSnippet());
        }
    }
}
