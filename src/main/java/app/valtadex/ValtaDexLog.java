/*
 * Static, off-by-default logging switch that forwards messages to Android Log under one tag only
 * after setEnabled(true). It also holds two adjustable settings, maxCount and speed, that this
 * class only stores and returns.
 */
package app.valtadex;

import android.util.Log;

public class ValtaDexLog {
    private static final String TAG = "ValtaDex";
    private static int maxCount = 1000;
    private static float speed = 60f;

    private static boolean enabled = false;

    private ValtaDexLog(){}

    public static void logInfo(String msg) {
        // The flag is checked on every call, so enabling it at runtime applies to the next
        // message.
        if (!isEnabled()){
            return;
        }
        Log.i(TAG, msg);
    }
    public static void logError(String msg) {
        if (!isEnabled()){
            return;
        }
        Log.e(TAG, msg);
    }

    public static int getMaxCount() {
        return maxCount;
    }

    public static float getSpeed() {
        return speed;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setMaxCount(int maxCount) {
        ValtaDexLog.maxCount = maxCount;
    }

    public static void setSpeed(float speed) {
        ValtaDexLog.speed = speed;
    }

    public static void setEnabled(boolean enabled) {
        ValtaDexLog.enabled = enabled;
    }
}
