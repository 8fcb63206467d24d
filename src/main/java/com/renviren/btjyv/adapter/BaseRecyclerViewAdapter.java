/*
 * Base RecyclerView adapter that keeps its own list of items. Each method that changes the list
 * sends a matching change notification. Subclasses supply the layout id, build the holder from the
 * inflated view, and fill it in convertItem.
 */
package com.renviren.btjyv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import com.bumptech.glide.RequestManager;

public abstract class BaseRecyclerViewAdapter<E, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    /**
     * A LinkedList, so position-based get and add take time that grows with the list size.
     */
    public List<E> items = new LinkedList<>();
    /**
     * Only stored here. Subclasses can use this Glide request manager for image loading.
     */
    public RequestManager listener;

    public BaseRecyclerViewAdapter(RequestManager listener) {
        this.listener = listener;
    }

    public BaseRecyclerViewAdapter() {
    }

    /**
     * position must be in 0..size. A null collection adds nothing and announces no insertion.
     */
    public void addItems(int position, Collection<E> items) {
        if (items != null) {
            this.items.addAll(position, items);
        }
        // Each added item is announced, and the range change then refreshes everything after
        // them. For example, inserting 3 items at 2 into a list of 5 gives inserted(2, 3) and a
        // range change (2, 6).
        notifyItemRangeInserted(position, items == null ? 0 : items.size());
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItemsToHead(Collection<E> items) {
        addItems(0, items);
    }

    public void addItemsToTail(Collection<E> items) {
        addItems(getItemCount(), items);
    }

    /**
     * Sends both an insertion and a change for the same position. The position must be in 0..size.
     */
    public void addItem(int position, E item) {
        items.add(position, item);
        notifyItemInserted(position);
        notifyItemChanged(position);
    }

    public void addItemToHead(E item) {
        addItem(0, item);
    }

    @Override
    public int getItemCount() {
        // items starts non-null, but a subclass could set the public field to null, which this
        // guards.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void addItemToTail(E item) {
        addItem(items.size(), item);
    }

    public List<E> getItems() {
        // Returns the live list. Edits made through it send no notification until the caller sends
        // one.
        return items;
    }

    public E getItemAt(int position) {
        return items.get(position);
    }

    public void removeItems(Collection<E> itemsToRemove) {
        items.removeAll(itemsToRemove);
        notifyDataSetChanged();
    }

    public void removeItemByValue(E item) {
        // The item must be present. Otherwise indexOf returns -1 and removeItem(-1) throws.
        removeItem(items.indexOf(item));
    }

    public abstract VH createViewHolder(View view);

    public abstract void convertItem(VH holder, int position, E item);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Skips binding while the list is empty.
        if (items.isEmpty()) {
            return;
        }
        convertItem(holder, position, items.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same getLayoutId() layout. It is not attached to the
        // parent, which lets RecyclerView add it itself.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(),
                parent, false));
    }

    public void replaceItems(Collection<E> items) {
        // Refills the same list object rather than replacing it, so references from getItems stay
        // valid. A null argument leaves the list empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        // Announces the removal, then refreshes everything so later rows rebind with their new
        // positions.
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public abstract int getLayoutId();
}
