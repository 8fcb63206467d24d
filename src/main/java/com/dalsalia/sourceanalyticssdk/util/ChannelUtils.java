/*
 * Holds one process-wide "$channel" value in a static JSONObject that every method locks on.
 * initChannel fills it from the manifest only while no channel is set, so a channel set earlier
 * through setChannel wins. setChannel overwrites whatever is there. getChannelProperties hands out
 * a copy, so callers can merge it into their own properties without touching the shared object.
 */
package com.dalsalia.sourceanalyticssdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import device.identity.AppInfoUtils;
import ralvivia.core.SdkLogger;

/**
 * The install channel, added to every event (except AQ) as "$channel". It is the one the app set,
 * else the manifest meta-data "com.dalsalia.sourceanalyticssdk.Channel" or "UMENG_CHANNEL".
 */
public class ChannelUtils {

    private static final JSONObject channelProperties = new JSONObject();

    /**
     * The lock covers only the "already set?" check; the manifest is read and written outside it.
     * A channel set before this call is kept and the manifest is not read.
     */
    public static void initChannel(Context context) {
        synchronized (channelProperties) {
            if (channelProperties.has("$channel")) {
                return;
            }
        }
        String channel = readManifestChannel(context);
        // Missing or empty meta-data leaves the object empty, so getChannelProperties keeps
        // returning {}.
        if (!TextUtils.isEmpty(channel)) {
            setChannel(channel);
        }
    }

    /**
     * Like initChannel, in the app's main process only.
     */
    public static void initChannelMainProcessOnly(Context context) {
        if (AppInfoUtils.isMainProcess(context, null)) {
            initChannel(context);
        }
    }

    public static void setChannel(String channel) {
        // Null and "" are ignored, so this method can never clear a channel once one is set.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        synchronized (channelProperties) {
            try {
                channelProperties.put("$channel", channel);
            } catch (JSONException e) {
                SdkLogger.logException(e);
            }
        }
    }

    /**
     * A copy of the channel properties (empty while no channel is known).
     */
    public static JSONObject getChannelProperties() {
        synchronized (channelProperties) {
            try {
                // The copy is made by serialising and re-parsing, so a later setChannel does not
                // change JSON already handed out.
                return new JSONObject(channelProperties.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }

    private static String readManifestChannel(Context context) {
        try {
            // GET_META_DATA is needed; without it info.metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            // The SDK's own key takes precedence, and UMENG_CHANNEL is read only when that key is
            // absent. A number written in the manifest, such as 100, becomes "100" through
            // String.valueOf.
            Object channel = metaData.get("com.dalsalia.sourceanalyticssdk.Channel");
            if (channel == null) {
                channel = metaData.get("UMENG_CHANNEL");
            }
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
