/*
 * A centered popup with three buttons. Cancel checks certification and, only when that check
 * fails, opens TaskActivity before closing. Save waits for this popup to close and then opens a
 * recharge popup that slides in from the bottom. The close icon dismisses the popup and then
 * notifies the optional callback.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.TaskActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import app.callback.ActionCallback;
import app.util2.PopupHelper;
import com.lxj.xpopup.XPopup;

public class InsufficientPop extends CenterPopupView {

    /**
     * May be null. Only the close icon uses it, so cancel and save close the popup without
     * notifying it.
     */
    public ActionCallback closeListener;
    public Context context;

    public InsufficientPop(@NonNull Context context, ActionCallback listener) {
        super(context);
        this.context = context;
        this.closeListener = listener;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_coin_insufficient;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check returns true, cancel just closes. Otherwise TaskActivity is
                // started first, from the stored context, and then the popup closes.
                boolean isCertification = PopupHelper.checkCertification(context);
                if (isCertification) {
                    dismiss();
                } else {
                    Intent intent = new Intent(context, TaskActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }

            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissWith runs the runnable only after this popup has finished closing, so the
                // two popups are never on screen together.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        // The recharge popup gets drag and the navigation bar turned off. It
                        // receives a fixed title, the value 9 and a null final argument.
                        new XPopup.Builder(context)
                                .popupAnimation(PopupAnimation.TranslateFromBottom)
                                .hasNavigationBar(false)
                                .enableDrag(false)
                                .isViewMode(true)
                                .asCustom(new NewCoinRechargePopView(context, "金币充值", 9, null))
                                .show();
                    }
                });
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs right after dismiss() is called, not after the close animation
                // ends.
                dismiss();
                if (closeListener != null) {
                    closeListener.onConfirm();
                }
            }
        });


    }

}
