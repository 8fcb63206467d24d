/*
 * Lets a caller hand a popup a lifecycle listener that reacts to only the events it cares about.
 * Every other event falls through to these empty bodies.
 */
package app.callback;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Implements every XPopupCallback method as a no-op, so subclasses override only the methods they need. b
 * returns false.
 */
public abstract class EmptyPopupListener implements XPopupCallback {

    @Override
    public void onCreated(BasePopupView popupView) {

    }

    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        // Returning false reports the back press as not handled by this callback.
        return false;
    }

    @Override
    public void beforeShow(BasePopupView popupView) {

    }

    @Override
    public void onDrag(BasePopupView popupView, int position, float positionOffset, boolean isOffsetXLimit) {

    }

    @Override
    public void beforeDismiss(BasePopupView popupView) {

    }

    @Override
    public void onKeyBoardStateChanged(BasePopupView popupView, int position) {

    }

    @Override
    public void onDismiss(BasePopupView popupView) {

    }

    @Override
    public void onShow(BasePopupView popupView) {

    }
}
