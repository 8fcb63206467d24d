// Stand-in for BaseRecyclerViewAdapterHelper 3.x (provider.BaseItemProvider): draws the rows of one view type in a BaseProviderMultiAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseItemProvider<T> {

    /**
     * Context of the list, set when the provider's first row is created.
     */
    public Context context;

    private BaseProviderMultiAdapter<T> adapter;

    /**
     * View type of the rows this provider draws.
     */
    public abstract int getItemViewType();

    /**
     * Layout inflated for each row.
     */
    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    public Context getContext() {
        return context;
    }

    /**
     * The adapter the provider was added to, or null before that.
     */
    public BaseProviderMultiAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Called by BaseProviderMultiAdapter.addItemProvider.
     */
    public void setAdapter(BaseProviderMultiAdapter<T> adapter) {
        this.adapter = adapter;
    }
}
