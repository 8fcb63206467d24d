/*
 * Centre popup inflated from pop_live_unlock; the only control given a listener, tv_ok, dismisses
 * it, and no result goes back to the opener.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Tells the user the live room is not open yet; tv_ok only closes it.
 */
public class LiveUnLockPopup extends CenterPopupView {

    public LiveUnLockPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_live_unlock;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // No callback is involved, so closing the notice triggers nothing else.
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
