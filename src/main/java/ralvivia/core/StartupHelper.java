package ralvivia.core;

import android.os.SystemClock;

/**
 * Startup tracking: init() notes when the SDK started in this process; start() asks for the app's
 * launch to be tracked even when launch auto-tracking is off (SdkConfig.startupEnabled).
 */
public class StartupHelper {

    private static long initTime = -1;
    private static volatile boolean started;

    public static synchronized void init() {
        if (initTime < 0) {
            initTime = SystemClock.elapsedRealtime();
        }
    }

    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
