package com.dalsalia.sourceanalyticssdk;

import android.content.Context;
import android.text.TextUtils;

import com.dalsalia.sourceanalyticssdk.remote.BaseSourceDataSDKRemoteManager;
import com.dalsalia.sourceanalyticssdk.util.ChannelUtils;
import com.dalsalia.sourceanalyticssdk.util.SourceDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import device.identity.DeviceIdUtils;
import device.identity.HashUtils;
import device.identity.NetworkUtils2;
import ralvivia.core.AppLifecycleRegistry;
import ralvivia.core.DeviceInfoProvider;
import ralvivia.core.SdkLogger;
import ralvivia.core.SourceDataClient;
import ralvivia.core.UserProfile;
import ralvivia.core.persistent.PersistentStore;
import ralvivia.core.report.Reporter;
import ralvivia.core.storage.StorageHelper;

/**
 * The Source Analytics SDK: one instance per app, made with
 * {@link #sharedInstance(Context, String, DebugMode)} and then reached with {@link #sharedInstance()}.
 * Events tracked with {@link #track(String, JSONObject)} (and the auto-tracked launch, quit and
 * page views) are recorded in the SDK's own database and flushed to the server URL it was made with.
 * Until it is made, sharedInstance() answers a disabled instance that tracks nothing.
 */
public class SourceDataAPI extends SourceDataClient {

    /** Auto-tracked event types, as bits of SdkConfig.autoTrackTypes. */
    public static final int AUTO_TRACK_APP_LAUNCH = 1;
    public static final int AUTO_TRACK_APP_QUIT = 2;
    public static final int AUTO_TRACK_CLICK = 4;
    public static final int AUTO_TRACK_PAGE_VIEW = 8;

    /**
     * The version of the build plugin that instruments the app; none without the plugin.
     */
    public static String pluginVersion;

    private static SourceDataAPI disabledInstance;

    /**
     * DEBUG_OFF for release builds; DEBUG_ONLY sends each event at once for the server to check
     * without importing it; DEBUG_AND_TRACK sends each event at once and imports it.
     */
    public enum DebugMode {
        DEBUG_OFF,
        DEBUG_ONLY,
        DEBUG_AND_TRACK
    }

    /**
     * Preset events whose custom properties can be registered (under
     * AopConstants.customPresetEventName(type) in eventParams), numbered as
     * AopConstants.ALL_EVENT_NAMES from 1.
     */
    public static final class SDPresetCustomEventType {
        public static final int APP_LAUNCH = 1;
        public static final int APP_QUIT = 2;
        public static final int INSTALL = 3;
        public static final int PAGE_VIEW = 4;
        public static final int PAGE_DURATION = 5;
        public static final int MOBILE_CLICK = 6;
        public static final int MOBILE_VIEW = 7;
        public static final int REGISTER = 8;
        public static final int LOGIN = 9;
        public static final int LOGOUT = 10;
        public static final int GAME_START = 11;
        public static final int GAME_END = 12;
        public static final int ORDER = 13;
        public static final int PUSH_CLICK = 14;
        public static final int CRASH = 15;
        public static final int CHANGED = 16;
        public static final int USER_PROFILE = 17;

        private SDPresetCustomEventType() {
        }

        /**
         * The event's code ("AL" for APP_LAUNCH), "" for an unknown type.
         */
        public static String presetEventName(int type) {
            return presetName(type);
        }
    }

    /**
     * Preset events whose "param" entries can be registered (under
     * AopConstants.paramPresetEventName(type) in paramProperties), numbered as
     * {@link SDPresetCustomEventType}.
     */
    public static final class SDPresetParamEventType {
        public static final int APP_LAUNCH = 1;
        public static final int APP_QUIT = 2;
        public static final int INSTALL = 3;
        public static final int PAGE_VIEW = 4;
        public static final int PAGE_DURATION = 5;
        public static final int MOBILE_CLICK = 6;
        public static final int MOBILE_VIEW = 7;
        public static final int REGISTER = 8;
        public static final int LOGIN = 9;
        public static final int LOGOUT = 10;
        public static final int GAME_START = 11;
        public static final int GAME_END = 12;
        public static final int ORDER = 13;
        public static final int PUSH_CLICK = 14;
        public static final int CRASH = 15;
        public static final int CHANGED = 16;
        public static final int USER_PROFILE = 17;

        private SDPresetParamEventType() {
        }

        public static String presetEventName(int type) {
            return presetName(type);
        }
    }

    private static String presetName(int type) {
        return type >= 1 && type <= AopConstants.ALL_EVENT_NAMES.size() ? AopConstants.ALL_EVENT_NAMES.get(type - 1) : "";
    }

    /**
     * The disabled instance: no context, nothing is tracked.
     */
    SourceDataAPI() {
        super();
    }

    SourceDataAPI(Context context, String serverUrl, DebugMode debugMode) {
        super(context, serverUrl, 0, debugMode);
        // This class declares no field initializers: the client's constructor already calls into
        // this class (setServerUrl, setLogging, setChannel), and initializers would run after it.
        this.userProfile = new UserProfile();
        this.deviceInfoProvider = new DeviceInfoProvider(context);
        this.abTestRegistry = new StorageHelper(context, "com.dalsalia.sourceanalyticssdk.abtest");
        this.reporter = new Reporter();
    }

    /**
     * The app's instance, made on the first call; later calls return it whatever their arguments.
     */
    public static SourceDataAPI sharedInstance(Context context, String serverUrl, DebugMode debugMode) {
        if (context == null) {
            return sharedInstance();
        }
        synchronized (instances) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            SourceDataAPI instance = instances.get(appContext);
            if (instance == null) {
                instance = new SourceDataAPI(appContext, serverUrl, debugMode == null ? DebugMode.DEBUG_OFF : debugMode);
                instances.put(appContext, instance);
            }
            return instance;
        }
    }

    public static SourceDataAPI sharedInstance() {
        synchronized (instances) {
            if (!instances.isEmpty()) {
                return instances.values().iterator().next();
            }
            if (disabledInstance == null) {
                disabledInstance = new SourceDataAPI();
            }
            return disabledInstance;
        }
    }

    /**
     * Tracks eventName with a copy of properties (which the caller may go on changing).
     */
    public void track(String eventName, JSONObject properties) {
        trackSanitized(eventName, properties);
    }

    @Override
    public void trackAsync(String eventName, JSONObject properties) {
        if (appContext == null || BaseSourceDataSDKRemoteManager.isSdkDisabled()) {
            return;
        }
        super.trackAsync(eventName, properties);
    }

    /**
     * Sends the recorded events now, after the events tracked before this call are recorded.
     */
    public void flush() {
        if (taskScheduler == null || eventDispatcher == null) {
            return;
        }
        taskScheduler.submit(() -> eventDispatcher.flush());
    }

    /**
     * From now on events carry loginId as the user.
     */
    public void login(String loginId) {
        if (userProfile != null) {
            userProfile.setLoginId(loginId);
        }
    }

    public void logout() {
        if (userProfile != null) {
            userProfile.setLoginId(null);
        }
    }

    /**
     * Tracks INSTALL once per install.
     */
    public void trackAppInstall() {
        if (firstInstallStore == null || !Boolean.TRUE.equals(firstInstallStore.get())) {
            return;
        }
        firstInstallStore.set(false);
        trackAsync(AopConstants.EVENT_INSTALL, new JSONObject());
    }

    /**
     * Whether the event type (AUTO_TRACK_*) is auto-tracked: auto-tracking is on and the type is
     * among the configured ones (all types when none is configured).
     */
    public boolean isAutoTrackTypeEnabled(int type) {
        if (!autoTrackEnabled || sdkConfig == null) {
            return false;
        }
        return sdkConfig.autoTrackTypes == 0 || (sdkConfig.autoTrackTypes & type) != 0;
    }

    /**
     * The "common" part of each event: the app, system and device facts of the common properties
     * (without their "$"), the current network and carrier, and the channel.
     */
    public JSONObject getCommonInfo() {
        JSONObject common = new JSONObject();
        try {
            if (commonProperties != null) {
                for (Map.Entry<String, Object> entry : commonProperties.entrySet()) {
                    common.put(plainKey(entry.getKey()), entry.getValue());
                }
            }
            if (appContext != null) {
                String network = NetworkUtils2.getNetworkType(appContext);
                common.put("network_type", network);
                common.put("wifi", "WIFI".equals(network));
                String carrier = SourceDataUtils.getCarrier(appContext);
                if (!TextUtils.isEmpty(carrier)) {
                    common.put("carrier", carrier);
                }
                JSONObject channel = ChannelUtils.getChannelProperties();
                Iterator<String> keys = channel.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    common.put(plainKey(key), channel.get(key));
                }
            }
        } catch (JSONException e) {
            SdkLogger.logException(e);
        }
        return common;
    }

    /**
     * The "user" part of each event: the distinct id, the login id once logged in, and the user's
     * properties.
     */
    public JSONObject getUserInfo() {
        JSONObject user = userProfile != null ? userProfile.getProperties() : new JSONObject();
        try {
            user.put("distinct_id", getDistinctId());
            String loginId = userProfile != null ? userProfile.getLoginId() : null;
            if (loginId != null) {
                user.put("login_id", loginId);
            }
        } catch (JSONException e) {
            SdkLogger.logException(e);
        }
        return user;
    }

    @Override
    public void setLogging(boolean enabled) {
        this.loggingEnabled = enabled;
        SdkLogger.setEnabled(enabled);
    }

    @Override
    public void setChannel(String channel) {
        ChannelUtils.setChannel(channel);
    }

    @Override
    public void setServerUrl(String serverUrl) {
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        this.serverUrl = serverUrl;
        this.defaultServerUrl = serverUrl;
    }

    @Override
    public String getSessionId() {
        PersistentStore store = PersistentStore.getInstance();
        if (store == null || appContext == null) {
            return "";
        }
        return HashUtils.hash(store.getSessionSeed() + DeviceIdUtils.getDeviceId(appContext)).toLowerCase();
    }

    @Override
    public String getDeviceTag() {
        return appContext == null ? "" : DeviceIdUtils.getDeviceId(appContext);
    }

    @Override
    public String getDistinctId() {
        String loginId = userProfile != null ? userProfile.getLoginId() : null;
        if (loginId != null) {
            return loginId;
        }
        return distinctIdStore != null ? distinctIdStore.get() : "";
    }

    @Override
    public long getPauseOffset() {
        return AppLifecycleRegistry.getInstance().getBackgroundDuration();
    }

    private static String plainKey(String key) {
        return key.startsWith("$") ? key.substring(1) : key;
    }
}
