/*
 * Centre popup inflated from pop_goddess_tip; the only control given a listener, tv_ok, dismisses
 * it, and no result goes back to the opener.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Goddess certification rules, from the goddess screen's test entry; tv_ok only closes it.
 */
public class GoddesPopView extends CenterPopupView {

    public GoddesPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_goddess_tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // No callback is involved, so closing the rules triggers nothing else.
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
