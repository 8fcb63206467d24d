package ralvivia.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Knows the app's state from its activities: the activity in front, whether the app is in the
 * foreground, and since when it is in the background.
 */
public class AppLifecycleRegistry implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycleRegistry INSTANCE = new AppLifecycleRegistry();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedCount;
    private long backgroundSince = -1;

    public static AppLifecycleRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * ms the app has been in the background, 0 while it is in front (or has never been away).
     */
    public synchronized long getBackgroundDuration() {
        if (startedCount > 0 || backgroundSince < 0) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - backgroundSince;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
