/*
 * Static helpers that read device identifiers and merge JSON property objects. Each identifier
 * getter turns null and runtime failures into "", so callers can store the result or pass it to
 * encodeIdentifier without a null check. The two merge methods differ in precedence:
 * mergeParamObject keeps the keys dest already has, while mergeJSONObject lets source overwrite
 * them.
 */
package com.dalsalia.sourceanalyticssdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import device.identity.DateUtils;
import device.identity.HashUtils;

/**
 * Device identifiers and JSON merging of the SDK. Identifiers the system withholds (IMEI without
 * the phone permission or from Android 10 on, the Wi-Fi MAC from Android 6 on) come back empty.
 */
public class SourceDataUtils {

    /**
     * This is the placeholder address Android reports when it hides the real MAC. It is mapped to
     * "", the same as a missing address.
     */
    private static final String BLANK_MAC = "02:00:00:00:00:00";

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Settings may return null; it becomes "" so the result is never null.
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The SIM operator's name, "" without a SIM.
     */
    public static String getCarrier(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager == null ? null : manager.getSimOperatorName();
            return name == null ? "" : name;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The MD5 (lowercase hex) of a device identifier, "" for none.
     */
    public static String encodeIdentifier(String identifier) {
        // Locale.ROOT keeps the lowercase hex independent of the device's language. An empty or
        // null identifier skips hashing and returns "".
        return TextUtils.isEmpty(identifier) ? "" : HashUtils.hash(identifier).toLowerCase(Locale.ROOT);
    }

    /**
     * The same rule as other identifiers: an empty OAID gives "", anything else gives its
     * lowercase hash.
     */
    public static String encodeOaid(String oaid) {
        return encodeIdentifier(oaid);
    }

    public static String getImei(Context context) {
        // Slot 0 is the first SIM slot; getImei2 asks for slot 1.
        return imeiOfSlot(context, 0);
    }

    public static String getImei2(Context context) {
        return imeiOfSlot(context, 1);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String imeiOfSlot(Context context, int slot) {
        // getImei(int) exists only from Android 8 (O), and from Android 10 (Q) ordinary apps may
        // not read it. Thanks to short-circuiting, the permission check runs only on 8 to 9 (API
        // 26–28), and a denied READ_PHONE_STATE also gives "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei(slot);
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The Wi-Fi interface's MAC address, "" when the system hides it.
     */
    public static String getMacAddress(Context context) {
        try {
            // Only the interface named "wlan0" (any case) is used, and the first match returns.
            // With no match the loop ends and "" is returned below. A null interface list throws
            // inside Collections.list and is caught.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    // "%02x" prints a negative byte as its unsigned value, so -85 becomes "ab".
                    // Six bytes 02,00,00,00,00,00 give the placeholder, which is then dropped.
                    mac.append(String.format(Locale.ROOT, "%02x", b));
                }
                String value = mac.toString();
                return BLANK_MAC.equals(value) ? "" : value;
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Adds source's params to dest, leaving the ones dest already has. A null source adds nothing.
     */
    public static void mergeParamObject(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Example: source {a:1, b:2} merged into dest {b:9} leaves dest {b:9, a:1}.
            if (!dest.has(key)) {
                dest.put(key, source.get(key));
            }
        }
    }

    /**
     * Copies source's properties onto dest, replacing the same keys; dates become
     * "yyyy-MM-dd HH:mm:ss.SSS" strings. A null source copies nothing.
     */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.get(key);
            // Example: source {a:1} over dest {a:0} gives a:1. Date values are formatted through
            // DateUtils.format with Locale.CHINA; every other value, nested objects included, is
            // put as the same object.
            if (value instanceof Date) {
                dest.put(key, DateUtils.format((Date) value, Locale.CHINA));
            } else {
                dest.put(key, value);
            }
        }
    }
}
