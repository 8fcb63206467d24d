// Stand-in for XPopup (com.lxj.xpopup.util.XPopupUtils): screen and app-area sizes.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class XPopupUtils {

    private XPopupUtils() {
    }

    /** Full height of the display in pixels. */
    public static int getScreenHeight(Context context) {
        Point size = new Point();
        windowManager(context).getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /** Width of the area the app may draw in, in pixels. */
    public static int getAppWidth(Context context) {
        Point size = new Point();
        windowManager(context).getDefaultDisplay().getSize(size);
        return size.x;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
