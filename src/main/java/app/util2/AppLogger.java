/*
 * Passes messages to android.util.Log at info, debug and error level.
 */
package app.util2;

import android.util.Log;

/**
 * The app's log.
 */
public class AppLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, Object msg) {
        // Any object, even null, becomes text through String.valueOf.
        Log.e(tag, String.valueOf(msg));
    }
}
