package com.dalsalia.sourceanalyticssdk.remote;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The SDK's remote config: it can switch the whole SDK off and name events (by name or by
 * event_id) that are not to be tracked. The config reads
 * {"configs": {"disableSDK": false, "event_blacklist": ["PV"], "event_id_blacklist": ["id"]}}.
 */
public abstract class BaseSourceDataSDKRemoteManager {

    protected static volatile boolean sdkDisabled;

    protected final Set<String> ignoredEvents = new CopyOnWriteArraySet<>();
    protected final Set<String> ignoredEventIds = new CopyOnWriteArraySet<>();

    public static boolean isSdkDisabled() {
        return sdkDisabled;
    }

    public boolean isEventIgnored(String eventName) {
        return eventName != null && ignoredEvents.contains(eventName);
    }

    public boolean isEventIdIgnored(String eventId) {
        return eventId != null && ignoredEventIds.contains(eventId);
    }

    /**
     * Fetches the remote config and applies it.
     */
    public abstract void pullSdkRemoteConfig();

    /**
     * @return true when the config changed what the SDK does
     */
    protected boolean applyRemoteConfig(JSONObject remoteConfig) {
        JSONObject configs = remoteConfig == null ? null : remoteConfig.optJSONObject("configs");
        if (configs == null) {
            return false;
        }
        boolean disabled = configs.optBoolean("disableSDK", false);
        Set<String> events = toSet(configs.optJSONArray("event_blacklist"));
        Set<String> eventIds = toSet(configs.optJSONArray("event_id_blacklist"));
        boolean changed = disabled != sdkDisabled
                || !events.equals(new HashSet<>(ignoredEvents))
                || !eventIds.equals(new HashSet<>(ignoredEventIds));
        sdkDisabled = disabled;
        ignoredEvents.retainAll(events);
        ignoredEvents.addAll(events);
        ignoredEventIds.retainAll(eventIds);
        ignoredEventIds.addAll(eventIds);
        return changed;
    }

    private static Set<String> toSet(JSONArray array) {
        Set<String> set = new HashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i, null);
                if (value != null) {
                    set.add(value);
                }
            }
        }
        return set;
    }
}
