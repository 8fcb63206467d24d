/*
 * Centered confirm popup for hanging up. The cancel button only closes it. The OK button closes it
 * and then calls HangupCallback.onConfirm, which is skipped when no callback was given.
 */
package com.renviren.btjyv.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CallHangupTipPopView extends CenterPopupView {

    public final HangupCallback callback;

    public CallHangupTipPopView(@NonNull Context context, HangupCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_call_hangup_tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cencle).setOnClickListener(view -> dismiss());

        findViewById(R.id.tv_ok).setOnClickListener(view -> {
            dismiss();
            if(callback != null){
                callback.onConfirm();
            }
        });
    }

    /**
     * Single-method callback, so callers can pass a lambda.
     */
    public interface HangupCallback {
        void onConfirm();
    }
}
