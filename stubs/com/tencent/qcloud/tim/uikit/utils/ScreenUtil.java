// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils.ScreenUtil): screen sizes and dp conversion from the display metrics.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getPxByDp(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Height of the navigation bar from the system dimension, 0 when there is none. */
    public static int getNavigationBarHeight() {
        Resources resources = resources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static Resources resources() {
        Context context = TUIKit.getAppContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }
}
