// Stand-in for utilcode (com.blankj.utilcode.util.ClickUtils): click listeners that drop repeated clicks.
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ClickUtils {

    private static final long DEFAULT_DURATION = 1000L;

    /** Time of the last click let through by any globally debounced view; -1 before the first. */
    private static long lastGlobalClick = -1L;
    /** The Application lastGlobalClick belongs to; a new one starts afresh. */
    private static WeakReference<Application> clickApp = new WeakReference<>(null);

    private ClickUtils() {
    }

    /** One click on any globally debounced view blocks clicks on all of them for the duration. */
    public static void applyGlobalDebouncing(View view, View.OnClickListener listener) {
        applyGlobalDebouncing(new View[]{view}, DEFAULT_DURATION, listener);
    }

    public static void applyGlobalDebouncing(View[] views, View.OnClickListener listener) {
        applyGlobalDebouncing(views, DEFAULT_DURATION, listener);
    }

    public static void applyGlobalDebouncing(View[] views, final long duration, final View.OnClickListener listener) {
        if (views == null || listener == null) {
            return;
        }
        View.OnClickListener debounced = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                Application app = Utils.getApp();
                if (clickApp.get() != app) {
                    clickApp = new WeakReference<>(app);
                    lastGlobalClick = -1L;
                }
                if (blocked(lastGlobalClick, now, duration)) {
                    return;
                }
                lastGlobalClick = now;
                listener.onClick(v);
            }
        };
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(debounced);
            }
        }
    }

    /** Repeated clicks on this one view within the duration are dropped. */
    public static void applySingleDebouncing(View view, final View.OnClickListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -1L;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (blocked(lastClick, now, DEFAULT_DURATION)) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }

    private static boolean blocked(long lastClick, long now, long duration) {
        return lastClick >= 0 && now >= lastClick && now - lastClick < duration;
    }
}
