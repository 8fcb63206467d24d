/*
 * Popup callback that, after the base adapter has handled a popup event, asks the held
 * AudioCallActivity to load its voice greeting.
 */
package app.call.ui.bridge;

import com.renviren.btjyv.call.ui.AudioCallActivity;
import com.lxj.xpopup.core.BasePopupView;

import app.widget.popup.callback.PopupCallbackAdapter;

public class CallPopupCallback extends PopupCallbackAdapter {

    public final AudioCallActivity activity;

    public CallPopupCallback(AudioCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupEvent(BasePopupView popupView) {
        super.onPopupEvent(popupView);
        AudioCallActivity.loadVoiceGreetFor(activity);
    }
}
