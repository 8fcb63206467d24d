// Stand-in for utilcode (com.blankj.utilcode.util.ToastUtils): android.widget.Toast on the main thread, replacing the previous one.
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Toast current;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        Application app = Utils.getApp();
        if (app == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(app, text == null ? "null" : text, duration);
        current.show();
    }
}
