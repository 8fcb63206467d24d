/*
 * Two-button confirmation popup that reuses the save-prompt layout and reports which button was
 * tapped through ConfirmListener, closing itself after either callback.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SecondConfirmationPopView extends CenterPopupView {

    public ConfirmListener listener;

    public SecondConfirmationPopView(@NonNull Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Clearing the listener after dismissal makes any later tap, including a fast second one,
        // fail the null check and fire no callback.
        super.dismiss();
        this.listener = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Neither button acts unless a listener is set.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
                dismiss();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_save_prompt;
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
