// Stand-in for utilcode (com.blankj.utilcode.util.ScreenUtils): screen width.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Full width of the display in pixels. */
    public static int getScreenWidth() {
        Application app = Utils.getApp();
        WindowManager wm = app == null ? null : (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // This stub falls back to the system display metrics, unlike utilcode, which gives -1
            // when there is no window manager.
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.x;
    }
}
