// Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView): popup whose content sits in the middle of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {

    /** The frame holding the popup's layout. */
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = contentFrame;
    }

    /** Without a set maximum, at most 80% of the app's width. */
    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.8f) : popupInfo.maxWidth;
    }

    @Override
    void placeContent(LayoutParams params) {
        params.gravity = Gravity.CENTER;
        contentFrame.setTranslationY(popupInfo.offsetY);
    }
}
