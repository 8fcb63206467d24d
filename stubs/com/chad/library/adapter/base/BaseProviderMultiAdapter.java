// Stand-in for BaseRecyclerViewAdapterHelper 3.x (BaseProviderMultiAdapter): a BaseQuickAdapter whose rows are drawn by item providers, one provider per view type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final SparseArray<BaseItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter() {
        super(0, null);
    }

    /**
     * View type of the item at this data position; it selects the provider that draws the row.
     */
    protected abstract int getItemType(List<? extends T> data, int position);

    /**
     * Registers the provider for its view type, replacing an earlier one of the same type.
     */
    public void addItemProvider(BaseItemProvider<T> provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider<T> provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType
                    + " has no provider; add one with addItemProvider()");
        }
        provider.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(provider.getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        providers.get(holder.getItemViewType()).convert(holder, item);
    }
}
