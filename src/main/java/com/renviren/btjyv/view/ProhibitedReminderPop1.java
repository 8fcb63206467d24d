/*
 * Shows a centred popup whose whole content comes from the layout_prohibited_reminder resource; it
 * adds no behaviour of its own.
 */
package com.renviren.btjyv.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ProhibitedReminderPop1 extends CenterPopupView {
    public ProhibitedReminderPop1(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_prohibited_reminder;
    }
}
