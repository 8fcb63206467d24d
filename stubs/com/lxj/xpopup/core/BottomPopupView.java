// Stand-in for XPopup (com.lxj.xpopup.core.BottomPopupView): popup whose content spans the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(LayoutParams params) {
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (getPopupWidth() <= 0) {
            params.width = LayoutParams.MATCH_PARENT;
        }
    }
}
