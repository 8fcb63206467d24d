package kit.util.core.common;

import android.view.View;

/**
 * Wires several views to one click listener.
 */
public class ClickHelper {

    /**
     * Null views in the array are skipped.
     */
    public static void setOnClickListeners(View[] views, View.OnClickListener listener) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
