// Stand-in for XPopup (com.lxj.xpopup.core.AttachPopupView): popup placed just below the view it is attached to.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    /** Inflates the popup's layout now rather than at the first show(). */
    protected void addInnerContent() {
        addContent();
    }

    protected void applyDarkTheme() {
        contentFrame.setBackgroundColor(Color.parseColor("#333333"));
    }

    protected void applyLightTheme() {
        contentFrame.setBackgroundColor(Color.WHITE);
    }

    @Override
    void placeContent(LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationInWindow(location);
            params.leftMargin = location[0];
            params.topMargin = location[1] + popupInfo.atView.getHeight() + popupInfo.offsetY;
        }
    }
}
