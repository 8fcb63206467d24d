/*
 * Confirm/cancel tip popup with a plain-text body and an optional HTML title. The cancel button
 * only dismisses; the OK button dismisses and then calls the listener's onConfirm if a listener is
 * set. EmptyTipListener provides no-op methods for callers that need no reaction.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 提示弹窗
 */
public class TipPopView extends CenterPopupView {
    public TipListener listener;
    public TextView badgeView;
    public TextView footerView;
    public TextView contentView;
    public String content;
    public TextView titleView;
    /**
     * Rendered with Html.fromHtml; when null or empty, the title text from the layout is kept.
     */
    public String titleHtml;

    public TipPopView(@NonNull Context context, String content, TipListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;

    }

    public TipPopView(@NonNull Context context, String content, String titleHtml, TipListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.titleHtml = titleHtml;

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentView = findViewById(R.id.tv_content);
        contentView.setText(content);
        titleView = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(titleHtml)) {
            titleView.setText(Html.fromHtml(titleHtml));
        }
        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissal starts before onConfirm runs, so the listener is called while the
                // popup is already closing.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface TipListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Static, so callers can create it without a popup instance.
     */
    public static class EmptyTipListener implements TipListener {
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    }
}
