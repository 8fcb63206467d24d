// Stand-in for utilcode (com.blankj.utilcode.util.AppUtils): version name and foreground/background tracking over started activities.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppUtils {

    private static WeakReference<Application> trackedApp = new WeakReference<>(null);
    private static final List<Utils.OnAppStatusChangedListener> LISTENERS = new ArrayList<>();
    private static final Set<Activity> STARTED = new HashSet<>();

    private AppUtils() {
    }

    public static String getAppVersionName() {
        Application app = Utils.getApp();
        if (app == null) {
            return "";
        }
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The listener hears onForeground when the first activity starts and onBackground when the last one stops. */
    public static void registerAppStatusChangedListener(Utils.OnAppStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        Application app = Utils.getApp();
        if (app == null) {
            return;
        }
        if (trackedApp.get() != app) {
            // A new Application (a new process in effect): earlier listeners and activities belong to the old one.
            LISTENERS.clear();
            STARTED.clear();
            trackedApp = new WeakReference<>(app);
            app.registerActivityLifecycleCallbacks(new StatusTracker(app));
        }
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterAppStatusChangedListener(Utils.OnAppStatusChangedListener listener) {
        LISTENERS.remove(listener);
    }

    private static void post(Activity activity, boolean foreground) {
        for (Utils.OnAppStatusChangedListener listener : new ArrayList<>(LISTENERS)) {
            if (foreground) {
                listener.onForeground(activity);
            } else {
                listener.onBackground(activity);
            }
        }
    }

    private static final class StatusTracker implements Application.ActivityLifecycleCallbacks {
        private final Application app;

        StatusTracker(Application app) {
            this.app = app;
        }

        private boolean current() {
            return trackedApp.get() == app;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (current() && STARTED.add(activity) && STARTED.size() == 1) {
                post(activity, true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (!current() || activity.isChangingConfigurations()) {
                return;
            }
            if (STARTED.remove(activity) && STARTED.isEmpty()) {
                post(activity, false);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (current()) {
                STARTED.remove(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
