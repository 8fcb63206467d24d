package com.renviren.btjyv.view.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tab.listener.OnItemClickListener;

/**
 * Row holder of AbsRecycleAdapter and ListTypeAdapter: remembers the row's position and data, and
 * reports a tap on the row with both.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public int position;
    public Object data;
    public OnItemClickListener listener;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, data, position);
            }
        });
    }

    /**
     * Inflates layoutRes with the parent's layout params, not attached.
     */
    public static ViewHolder create(ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
