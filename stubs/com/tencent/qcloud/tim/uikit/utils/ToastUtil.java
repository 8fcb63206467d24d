// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils.ToastUtil): shows android.widget.Toast messages on the main thread.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT, false);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG, false);
    }

    public static void toastCenterMessage(String message) {
        show(message, Toast.LENGTH_SHORT, true);
    }

    private static void show(String message, int duration, boolean center) {
        Runnable task = () -> {
            Context context = TUIKit.getAppContext();
            if (context == null) {
                return;
            }
            // Each call makes a new Toast and does not cancel the last one, so toasts queue.
            // TUIKit's class cancels the previous toast first.
            Toast toast = Toast.makeText(context, message, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
