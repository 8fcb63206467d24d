/*
 * Static getters that read Build fields, the default Locale, display metrics, the sticky battery
 * broadcast and the notification service. Each returns a fallback ("UNKNOWN", "unknown" or true)
 * instead of failing when the system gives nothing. Most return Object, so the results can go
 * straight into JSON properties.
 */
package com.dalsalia.sourceanalyticssdk.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device facts in every event's common properties.
 */
public class DeviceUtils {

    public static Object getOsVersion() {
        return Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE;
    }

    public static Object getManufacturer() {
        // trim removes any whitespace around the vendor string.
        return Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER.trim();
    }

    public static Object getModel() {
        return Build.MODEL == null ? "UNKNOWN" : Build.MODEL.trim();
    }

    /**
     * The region the user set, e.g. "CN".
     */
    public static Object getRegion() {
        // The result can be "" when the locale has no country part.
        return Locale.getDefault().getCountry();
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        // The sizes follow the current orientation, so width and height swap when the device
        // rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * "charging", "full", "discharging", or "unknown".
     */
    public static Object getPowerState(Context context) {
        try {
            // Registering a null receiver for the sticky battery broadcast only returns its last
            // Intent. Nothing stays registered, so nothing has to be unregistered.
            Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                return "unknown";
            }
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    return "charging";
                case BatteryManager.BATTERY_STATUS_FULL:
                    return "full";
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                // NOT_CHARGING (plugged in but not charging) is reported as "discharging". The -1
                // default for a missing extra falls through to "unknown".
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    return "discharging";
                default:
                    return "unknown";
            }
        } catch (RuntimeException e) {
            return "unknown";
        }
    }

    /**
     * Whether the app may show notifications (so push messages reach the user).
     */
    public static Object getPushSetting(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // areNotificationsEnabled exists only from Android 7 (N). On older systems, and without
        // the service, notifications are reported as allowed.
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return manager.areNotificationsEnabled();
    }
}
