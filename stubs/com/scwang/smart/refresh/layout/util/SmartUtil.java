// Stand-in for SmartRefreshLayout 2.x (util.SmartUtil): dp to pixel conversion with the screen's density.
package com.scwang.smart.refresh.layout.util;

import android.content.res.Resources;

public class SmartUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
