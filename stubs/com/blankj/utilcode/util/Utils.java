// Stand-in for utilcode (com.blankj.utilcode.util.Utils): finds the running Application; holds the app status listener type.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;

public final class Utils {

    private Utils() {
    }

    /** The running Application, through ActivityThread.currentApplication(); null when none. */
    static Application getApp() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }
}
