/*
 * Shows a bottom sheet of reply actions: reply, copy, an optional delete row with its divider, and
 * cancel. showDelete is fixed at construction and decides in onCreate whether the delete row and
 * the divider are laid out at all. Each action dismisses the sheet before calling the matching
 * ReplayOperateListener method, and cancel only dismisses.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 回复操作弹窗
 */
public class ReplayOperatePopView extends BottomPopupView {
    public TextView replayView, copyView, deleteView, cancelView;
    public View divider;
    public ReplayOperateListener listener;
    public boolean showDelete;

    public interface ReplayOperateListener {
        void onDelete();

        void onCopy();

        void onReplay();
    }

    public ReplayOperatePopView(@NonNull Context context, boolean showDelete, ReplayOperateListener listener) {
        super(context);
        this.showDelete = showDelete;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_reply_operate;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        replayView = findViewById(R.id.tv_replay);
        copyView = findViewById(R.id.tv_copy);
        deleteView = findViewById(R.id.tv_delete);
        cancelView = findViewById(R.id.tv_cancel);
        divider = findViewById(R.id.line);
        // GONE is used rather than INVISIBLE, so the hidden row and divider take up no space.
        if (showDelete) {
            deleteView.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
        } else {
            deleteView.setVisibility(GONE);
            divider.setVisibility(GONE);
        }

        // The sheet starts closing before the listener runs, and with a null listener each action
        // is just a dismiss.
        replayView.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onReplay();
            }
        });
        copyView.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onCopy();
            }
        });
        deleteView.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onDelete();
            }
        });
        cancelView.setOnClickListener(view -> dismiss());
    }
}
