package ext.screen.core.util;

import android.content.Context;

/**
 * Sizes of the screen the app shows on.
 */
public class ScreenUtils {

    /**
     * The width of the app's display area in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
