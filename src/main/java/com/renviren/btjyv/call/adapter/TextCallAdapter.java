/*
 * Lists text greetings in a RecyclerView that always shows at least three rows. Rows past the real
 * items show fixed prompt texts. Edit mode slides a delete button in on each real row and reports
 * its taps through TextDeleteClickListener. Rows are bound directly in onBindViewHolder through
 * TextViewHolder, whose view lookups run once per holder.
 */
package com.renviren.btjyv.call.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.BaseRecyclerViewAdapter;
import com.renviren.btjyv.bean.CallText;

import java.util.List;

import app.permission.AnimHelper;

public class TextCallAdapter extends BaseRecyclerViewAdapter<CallText, TextCallAdapter.TextViewHolder> {

    public int layoutId = 0;
    public boolean editMode = false;
    public TextDeleteClickListener deleteListener;

    public interface TextDeleteClickListener {
        void onDeleteClick(RecyclerView.Adapter adapter, View deleteIv, int position);
    }

    /**
     * Finds the content and delete views once when the holder is created, so later binds reuse
     * them.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ImageView deleteView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            deleteView = itemView.findViewById(R.id.layout_del);
        }
    }

    public TextCallAdapter(int layoutId, List<CallText> list) {
        this.layoutId = layoutId;
        items.addAll(list);
    }

    /**
     * Pads the list to three rows. With no items, all three rows show prompt texts.
     */
    @Override
    public int getItemCount() {
        if (items != null && items.size() >= 3) {
            return items.size();
        }
        return 3;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public TextViewHolder createViewHolder(View v) {

        return new TextViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        if (position < items.size()) {
            CallText item = items.get(position);
            holder.contentView.setText(item.getText());
            // The delete tap listener is attached only while editing. It captures the bind-time
            // position.
            if (editMode) {
                AnimHelper.slideInRight(holder.deleteView);
                holder.deleteView.setOnClickListener(v -> {
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(this, holder.deleteView, position);
                    }
                });
            } else {
                AnimHelper.slideOutRight(holder.deleteView, View.GONE);
            }
        } else {
            // Prompt rows hide the delete view at once, with no slide animation.
            holder.deleteView.setVisibility(View.GONE);
            if (position == 0) {
                holder.contentView.setText("成功录制第一条文字招呼，流量推荐提升30%");
            } else if (position == 1) {
                holder.contentView.setText("成功录制第二条文字招呼，流量推荐提升50%");
            } else if (position == 2) {
                holder.contentView.setText("成功录制第三条文字招呼，流量推荐提升70%");
            }
        }
    }

    /**
     * Rebinds every row so the delete buttons slide in or out.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

    public void setDeleteClickListener(TextDeleteClickListener listener) {
        deleteListener = listener;
    }

    /**
     * Binding happens in onBindViewHolder, so this hook stays empty.
     */
    @Override
    public void convertItem(TextViewHolder holder, int position, CallText item) {

    }
}
