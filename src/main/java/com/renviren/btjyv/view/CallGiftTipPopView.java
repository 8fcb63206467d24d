/*
 * Centered tip popup with a recharge button and a confirm button, both reporting back through
 * GiftTipCallback. Each button closes the popup first and then calls its matching callback method.
 * With a null listener a tap only closes the popup.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CallGiftTipPopView extends CenterPopupView {

    /**
     * Receiver for the two button choices. Each method is called after dismiss() has been
     * requested.
     */
    public interface GiftTipCallback {

        void onRecharge();

        void onConfirm();
    }

    /**
     * Public and non-final, so it can be replaced after construction. It is read at click time,
     * not when the popup is built.
     */
    public GiftTipCallback listener;

    public CallGiftTipPopView(@NonNull Context context, GiftTipCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_call_gift_tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onRecharge();
                }
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });

    }
}
