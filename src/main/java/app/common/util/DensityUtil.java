/*
 * Each conversion scales by the system display density and rounds to the nearest whole number,
 * e.g. 10 dp at density 2.75 is 27.5, which becomes 28 px.
 */
package app.common.util;

import android.content.res.Resources;

/**
 * Converts between pixels and density-independent pixels on this screen.
 */
public class DensityUtil {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }
}
