package app.util2;

import android.os.SystemClock;

/**
 * Debounces taps: a tap within the interval after the last accepted one counts as fast and is
 * ignored by the caller.
 */
public class ClickUtils {
    public static final long DEFAULT_INTERVAL = 800;

    public static long lastClickTime;
    public static int lastViewId;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < DEFAULT_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static boolean isFastClick(int viewId, long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastViewId && now - lastClickTime < interval;
        if (!fast) {
            lastClickTime = now;
            lastViewId = viewId;
        }
        return fast;
    }

    /**
     * A second tap on the same view within the default interval counts as fast.
     */
    public static boolean isFastClick(int viewId) {
        return isFastClick(viewId, DEFAULT_INTERVAL);
    }

    public static void recordClick() {
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
