package app.widget.popup.callback;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * XPopup callback with a single hook: onPopupEvent runs once the popup has been dismissed, so a
 * screen can reload what the popup may have changed.
 */
public class PopupCallbackAdapter extends SimpleCallback {

    @Override
    public void onDismiss(BasePopupView popupView) {
        super.onDismiss(popupView);
        onPopupEvent(popupView);
    }

    public void onPopupEvent(BasePopupView popupView) {
    }
}
