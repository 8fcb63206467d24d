/*
 * Lists text strings in swipeable rows driven by WeSwipeHelper. setItems copies the given strings
 * into the adapter's own list and rebinds. Each bound row forwards taps to the TextInputListener:
 * a tap on the slide view reports onTextEntered, and a tap on the text view reports onTextDeleted.
 * SwipeViewHolder tells the swipe helper which view moves and how far.
 */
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

public class SystemKJCallAdapter extends WeSwipeProxyAdapter<SystemKJCallAdapter.SwipeViewHolder> {

    public LayoutInflater inflater;
    public TextInputListener listener;
    /**
     * Owned by the adapter and replaced only through setItems.
     */
    public List<String> items;

    public SystemKJCallAdapter(Context context,TextInputListener listener) {
        items=new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SwipeViewHolder holder, final int position) {
        // Each click handler captures the position the row was bound at. setItems calls
        // notifyDataSetChanged, so rows are rebound and the captured positions keep matching
        // items.
        holder.textView.setText(items.get(position));
        holder.slideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps are ignored.
                if (listener!=null)listener.onTextEntered(items.get(position));
            }
        });
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onTextDeleted(items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public SwipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, because
        // RecyclerView attaches it.
        View itemView = inflater.inflate(R.layout.adapter_system_kjcall, parent, false);
        return new SwipeViewHolder(itemView);
    }

    public void setItems(List<String> items) {
        // Clearing and then adding copies the strings, so later changes to the caller's list do
        // not show until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class SwipeViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        public TextView textView;
        public RoundTextView slideView;
        public SwipeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_text);
            slideView = itemView.findViewById(R.id.item_slide);
        }

        @Override
        public float getSwipeWidth() {
            // The swipe distance is the slide view's current pixel width plus 3. Before layout
            // that width is 0, so the distance is 3.
            return slideView.getWidth() + 3;
        }

        @Override
        public View needSwipeLayout() {
            // The text view serves as both the moving layout and the on-screen view.
            return textView;
        }

        @Override
        public View onScreenView() {
            return textView;
        }
    }
}
