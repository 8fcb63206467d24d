/*
 * Gates every call to android.util.Log behind one volatile flag shared by all threads. While
 * logging is off, each method does nothing beyond checking that flag, and setEnabled switches it
 * for the whole process at once.
 */
package ralvivia.core;

import android.util.Log;

/**
 * The SDK's log. Nothing is written until logging is enabled (debug modes enable it).
 */
public class SdkLogger {

    private static final String TAG = "SD.SourceDataAPI";
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        SdkLogger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String tag, String message) {
        if (enabled) {
            // String.valueOf hands a null message on to Log as the text "null".
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, Exception e) {
        if (enabled) {
            // The exception's message, or "null" when it has none, is logged together with its
            // stack trace.
            Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }

    public static void logException(Throwable e) {
        if (enabled && e != null) {
            // Logged under the SDK's fixed TAG with an empty message, so the stack trace carries
            // all the detail.
            Log.e(TAG, "", e);
        }
    }
}
