/*
 * Centered popup using the pop_errorexit layout. Its exit button dismisses the popup and then
 * notifies the ExitListener given to the constructor.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

import org.jetbrains.annotations.NotNull;

public class ErrorAndExitPopup extends CenterPopupView {
    public Context popContext;

    public ErrorAndExitPopup(@NonNull @NotNull Context context, ExitListener listener) {
        super(context);
        popContext = context;
        this.listener = listener;
    }

    /**
     * 点击退出后的回调
     */
    public interface ExitListener {
        void onExit();
    }

    public ExitListener listener;

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_errorexit;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before onExit runs; with a null listener the click only
                // closes the popup.
                dismiss();
                if (listener!= null) {
                    listener.onExit();
                }
            }
        });
    }
}
