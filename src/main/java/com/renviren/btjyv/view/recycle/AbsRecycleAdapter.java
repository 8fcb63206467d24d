/*
 * Base RecyclerView adapter that keeps a list of items, picks a view type from each item's runtime
 * class through ItemType entries, and leaves binding to subclasses through bindData. Holders come
 * from ViewHolder.create and get a click callback that forwards to the adapter's listener. The
 * data methods set, append to, or clear and refill the list, then refresh the whole view with
 * notifyDataSetChanged.
 */
package com.renviren.btjyv.view.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tab.listener.OnItemClickListener;

/**
 * 抽象适配器
 */
public abstract class  AbsRecycleAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public List<T> data;
    /**
     * Checked in array order by getItemViewType, and the first matching entry wins.
     */
    public ItemType[] itemTypes;

    public OnItemClickListener listener;

    public AbsRecycleAdapter(List<T> data, ItemType... types) {
        this.itemTypes = types;
        this.data = data;
    }

    public AbsRecycleAdapter(ItemType... types) {
        this.itemTypes = types;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder =  ViewHolder.create(parent, viewType);
        // The callback reads listener at click time, so a later setListener call still takes
        // effect. With no listener set, clicks are ignored.
        holder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int pos) {
                if (listener != null) {
                    listener.onItemClick(view, obj, pos);
                }
            }
        });
        onHolderCreated(holder);
        return holder;
    }

    /**
     * Empty hook that subclasses may override to set up a new holder. It runs after the click
     * callback is attached.
     */
    public void onHolderCreated(ViewHolder holder) {

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setPosition(position);
        // A null list binds null, so bindData must accept a null object.
        T obj = data == null ? null : data.get(position);
        bindData(holder, obj);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypes != null) {
            for (ItemType itemType : itemTypes) {
                Object d = data.get(position);
                // Classes are compared with ==, so a subclass of dataClass does not match.
                // Unmatched or null items fall back to RecyclerView's default view type.
                if (itemType != null && d != null && itemType.dataClass == data.get(position).getClass()) {
                    return itemType.viewType;
                }
            }
        }
        return super.getItemViewType(position);
    }

    public abstract void bindData(ViewHolder holder, Object obj);

    public static class ItemType {
        public int viewType;
        public Class dataClass;

        public ItemType(int type, Class obj) {
            viewType = type;
            dataClass = obj;
        }
    }


    public List getData() {
        return data;
    }

    public boolean hasData() {
        return data != null && data.size() > 0;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list object itself, so later addData or replaceData calls change that
        // same list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (this.data == null)
            this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void replaceData(List<T> data) {
        if (this.data == null)
            this.data = new ArrayList<>();
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(List<T> data, boolean replace) {
        if (replace)
            replaceData(data);
        else
            addData(data);
    }

}
