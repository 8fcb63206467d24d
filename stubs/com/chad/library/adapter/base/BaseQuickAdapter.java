// Stand-in for BaseRecyclerViewAdapterHelper 3.x (BaseQuickAdapter): a RecyclerView adapter over a list that inflates one item layout, binds items through convert, dispatches item and child clicks, and shows a footer, an empty view and a load-more row as extra items.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Adapter positions run: data items, then the footer row (when a footer view was added), then
 * the load-more row (LoadMoreModule adapters). While the data is empty and an empty view is set,
 * the empty view is the only item. Positions passed to the click listeners are data positions.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int LOAD_MORE_VIEW = 0x10000222;
    private static final int FOOTER_VIEW = 0x10000333;
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private Context context;
    private FrameLayout emptyLayout;
    private LinearLayout footerLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> childLongClickViewIds = new LinkedHashSet<>();
    private BaseLoadMoreModule loadMoreModule;
    private RecyclerView recyclerView;

    /**
     * The adapter keeps the given list itself (not a copy); null starts an empty list.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
        if (this instanceof LoadMoreModule) {
            loadMoreModule = ((LoadMoreModule) this).addLoadMoreModule(this);
        }
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one data item into its holder.
     */
    protected abstract void convert(VH holder, T item);

    /**
     * Binds a partial change (notifyItemChanged with a payload); does nothing unless overridden.
     */
    protected void convert(VH holder, T item, List<?> payloads) {
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (hasEmptyView()) {
            return 1;
        }
        int loadMoreCount = loadMoreModule != null && loadMoreModule.hasLoadMoreView() ? 1 : 0;
        return data.size() + getFooterLayoutCount() + loadMoreCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position < data.size()) {
            return getDefItemViewType(position);
        }
        if (position - data.size() < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOAD_MORE_VIEW;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case LOAD_MORE_VIEW:
                return createBaseViewHolder(loadMoreModule.createLoadMoreView(parent));
            case FOOTER_VIEW:
                detachFromParent(footerLayout);
                return createBaseViewHolder(footerLayout);
            case EMPTY_VIEW:
                detachFromParent(emptyLayout);
                return createBaseViewHolder(emptyLayout);
            default:
                VH holder = onCreateDefViewHolder(parent, viewType);
                bindViewClickListener(holder);
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        switch (holder.getItemViewType()) {
            case LOAD_MORE_VIEW:
                loadMoreModule.autoLoadMore();
                break;
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            default:
                convert(holder, getItem(position));
                break;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        switch (holder.getItemViewType()) {
            case LOAD_MORE_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            default:
                convert(holder, getItem(position), payloads);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
    }

    // ---- holders ----

    /**
     * View type of the data item at this data position; one type unless overridden.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    /**
     * Makes a holder of the class named as VH by the subclass (an inner class gets this adapter
     * as its outer instance); BaseViewHolder when no such class can be found.
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(
                            holderClass.getDeclaringClass(), View.class);
                    constructor.setAccessible(true);
                    return (VH) constructor.newInstance(this, view);
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        Class<?> type = getClass();
        while (type != null && type != BaseQuickAdapter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Type raw = argument instanceof ParameterizedType
                            ? ((ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }

    private void bindViewClickListener(VH holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                return position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
        if (onItemChildClickListener != null) {
            for (int id : childClickViewIds) {
                View child = holder.itemView.findViewById(id);
                if (child == null) {
                    continue;
                }
                if (!child.isClickable()) {
                    child.setClickable(true);
                }
                child.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
            }
        }
    }

    private static void detachFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // ---- data ----

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Data position of the item, or -1.
     */
    public int getItemPosition(T item) {
        return item != null && !data.isEmpty() ? data.indexOf(item) : -1;
    }

    /**
     * Replaces the contents of the adapter's list with the given items.
     */
    public void setList(Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        } else if (list != null) {
            List<T> copy = new ArrayList<>(list);
            data.clear();
            data.addAll(copy);
        }
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    /**
     * Makes the given list the adapter's list (kept, not copied); null means an empty list.
     */
    public void setNewInstance(List<T> list) {
        if (list == data) {
            return;
        }
        data = list == null ? new ArrayList<>() : list;
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        boolean wasEmpty = hasEmptyView();
        data.add(item);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(data.size() - 1);
        }
    }

    public void addData(Collection<? extends T> newData) {
        addData(data.size(), newData);
    }

    public void addData(int position, Collection<? extends T> newData) {
        boolean wasEmpty = hasEmptyView();
        data.addAll(position, newData);
        if (wasEmpty || data.size() == newData.size()) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < newData.size(); i++) {
            notifyItemInserted(position + i);
        }
    }

    public void remove(T item) {
        int index = data.indexOf(item);
        if (index != -1) {
            removeAt(index);
        }
    }

    private void removeAt(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        if (hasEmptyView() || (data.isEmpty() && loadMoreModule != null)) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            // The rows after it moved up one place; bind them again with their new positions.
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    public Context getContext() {
        return context;
    }

    // ---- footer and empty view ----

    /**
     * Adds a view to the footer row (a vertical LinearLayout after the data) and returns its
     * index in that row.
     */
    public int addFooterView(View view) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(view.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detachFromParent(view);
        footerLayout.addView(view);
        if (footerLayout.getChildCount() == 1 && !hasEmptyView()) {
            notifyItemInserted(data.size());
        }
        return footerLayout.getChildCount() - 1;
    }

    /**
     * Puts the view first in the footer row, replacing the view there.
     */
    public int setFooterView(View view) {
        if (footerLayout == null || footerLayout.getChildCount() == 0) {
            return addFooterView(view);
        }
        detachFromParent(view);
        footerLayout.removeViewAt(0);
        footerLayout.addView(view, 0);
        return 0;
    }

    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * Inflates the layout as the empty view, shown as the list's only item while the data is
     * empty; does nothing before the adapter is set on its RecyclerView.
     */
    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            return;
        }
        View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(layoutResId, recyclerView, false);
        showEmptyView(view);
    }

    private void showEmptyView(View emptyView) {
        boolean had = hasEmptyView();
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        int width = params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = params != null ? params.height : ViewGroup.LayoutParams.MATCH_PARENT;
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        emptyLayout.removeAllViews();
        detachFromParent(emptyView);
        emptyLayout.addView(emptyView);
        if (had || hasEmptyView()) {
            notifyDataSetChanged();
        }
    }

    private boolean hasEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Child views (by id) whose clicks go to the item-child click listener.
     */
    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    /**
     * Child views (by id) registered for item-child long clicks; they get no handler, since no
     * item-child long-click listener is set on these adapters.
     */
    public void addChildLongClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childLongClickViewIds.add(id);
        }
    }

    // ---- load more ----

    /**
     * The load-more module; only adapters that implement LoadMoreModule have one.
     */
    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            throw new IllegalStateException(getClass().getName()
                    + " does not implement LoadMoreModule");
        }
        return loadMoreModule;
    }
}
