// Stand-in for BaseRecyclerViewAdapterHelper 3.x (module.LoadMoreModule): adapters that implement it get a load-more row at the end of the list.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface LoadMoreModule {

    default BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
