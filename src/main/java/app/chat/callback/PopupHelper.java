package app.chat.callback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A window over the screen showing a given view, such as the recording hint of the hold-to-talk
 * button. It takes no touches, so the button under it keeps receiving the finger.
 */
public class PopupHelper extends PopupWindow {

    public PopupHelper(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    /**
     * Closes the window if it is showing and its host is still attached; otherwise does nothing.
     */
    public void dismiss2() {
        if (!isShowing()) {
            return;
        }
        View content = getContentView();
        if (content != null && content.getWindowToken() == null) {
            return;
        }
        dismiss();
    }
}
