/*
 * A centered popup that only inflates a fixed layout and adds no behaviour beyond its XPopup base
 * class.
 */
package com.renviren.btjyv.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LoadView extends CenterPopupView {


    public LoadView(@NonNull Context context) {
        super(context);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_load_view;
    }

}
