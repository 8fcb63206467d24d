package com.renviren.btjyv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;
import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.renviren.btjyv.R;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import app.callback.TextInputListener;

/**
 * Shows a list of strings in rows that the WeSwipe helper can swipe open. Swiping slides the title
 * aside to reveal a button. A tap on the revealed button sends the row's text to the listener's
 * onTextChanged. A tap on the title sends it to onTextDeleted. setItems replaces the whole list
 * and rebinds every row.
 */
public class CustomKJCallAdapter extends WeSwipeProxyAdapter<CustomKJCallAdapter.SwipeViewHolder> {
    public LayoutInflater inflater;
    public List<String> items = new ArrayList<>();
    /**
     * May be null. Both click handlers check it before calling.
     */
    public TextInputListener listener;

    public CustomKJCallAdapter(Context context, TextInputListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * An inner class, so each holder keeps a reference to the enclosing adapter.
     */
    public class SwipeViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        public TextView title;
        public RoundTextView deleteButton;

        public SwipeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_text);
            deleteButton = (RoundTextView) itemView.findViewById(R.id.item_slide);
        }

        // Swipe distance: the slide button's width plus a small margin
        @Override
        public float getSwipeWidth() {
            return deleteButton.getWidth() + 3;
        }

        @Override
        public View needSwipeLayout() {
            // The title is both the view that slides during a swipe and the view treated as on
            // screen.
            return title;
        }

        @Override
        public View onScreenView() {
            return title;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SwipeViewHolder holder, final int position) {
        // The click handlers capture this bind-time position and read items.get(position) only
        // when tapped. The list must not change without a rebind, or a tap could read another
        // row's text or go out of range.
        holder.title.setText(items.get(position));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTextChanged(items.get(position));
                }
            }
        });
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTextDeleted(items.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public SwipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_custom_kjcall, parent, false);
        return new SwipeViewHolder(view);
    }


    /**
     * Copies into the adapter's own list, so later changes to the argument are not seen. A null
     * argument throws.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
