/*
 * Base client for an event-tracking SDK; each event is checked, stamped with device and app
 * properties, wrapped in a JSON envelope and handed to an EventDispatcher. The constructor loads
 * the persistent stores, starts the task-queue thread, merges the static SdkConfig with manifest
 * meta-data in initConfig, and registers activity lifecycle callbacks. trackAsync submits work to
 * the TaskScheduler, which calls track and then trackEvent. trackEvent takes the event's timer out
 * of timerMap, applies the remote ignore rules, and builds system properties. It then calls
 * trackInternal directly, or defers the event through enqueueTrack while data collection is off.
 * sdkConfig is static and shared by every instance in the process, timerMap is guarded by locking
 * on itself, and trackInternal reads its custom and param maps from SourceDataAPI.sharedInstance()
 * rather than from this object.
 */
package ralvivia.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsalia.sourceanalyticssdk.AopConstants;
import com.dalsalia.sourceanalyticssdk.EventType;
import com.dalsalia.sourceanalyticssdk.SourceDataAPI;
import com.dalsalia.sourceanalyticssdk.exceptions.InvalidDataException;
import com.dalsalia.sourceanalyticssdk.remote.BaseSourceDataSDKRemoteManager;
import com.dalsalia.sourceanalyticssdk.util.ChannelUtils;
import com.dalsalia.sourceanalyticssdk.util.DeviceUtils;
import com.dalsalia.sourceanalyticssdk.util.SourceDataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralvivia.core.interceptor.EventInterceptor;
import ralvivia.core.persistent.PersistentStore;
import ralvivia.core.persistent.StoreRegistry;
import ralvivia.core.persistent.stores.DistinctIdStore;
import ralvivia.core.persistent.stores.FirstDayStore;
import ralvivia.core.persistent.stores.FirstInstallCallbackStore;
import ralvivia.core.persistent.stores.FirstInstallStore;
import ralvivia.core.persistent.stores.FirstStartStore;
import ralvivia.core.remote.RemoteManagerImpl;
import ralvivia.core.report.Reporter;
import ralvivia.core.runtime.tracker.DefaultRuntimeTracker;
import ralvivia.core.runtime.tracker.RuntimeTracker;
import ralvivia.core.storage.StorageHelper;
import device.identity.AppInfoUtils;
import device.identity.DateUtils;
import device.identity.DeviceIdUtils;
import device.identity.HashUtils;
import device.identity.JsonFormatter;
import device.identity.JsonSanitizer;
import device.identity.NetworkUtils2;

/**
 * Source Analytics SDK
 */
public abstract class SourceDataClient implements AnalyticsApi {
    /**
     * Static map keyed by Context, shared by all instances in the process.
     */
    public static final Map<Context, SourceDataAPI> instances = new HashMap<Context, SourceDataAPI>();
    /**
     * Created by the first instance whose initConfig sees it null; later instances reuse the same
     * object, so later constructor arguments for server URL and flush interval do not replace it.
     */
    public static SdkConfig sdkConfig;
    public static final String TAG = "SD.SourceDataAPI";
    /**
     * Static, but assigned through the instance in initConfig; the constructor reads it after
     * initConfig to decide whether to show the debug toast.
     */
    public static boolean mainProcess = false;
    /**
     * Static default of true, overwritten on every initConfig from the ShowDebugInfoView manifest
     * flag.
     */
    public static boolean showDebugInfoView = true;
    public String deviceId = null;
    public StorageHelper abTestRegistry;
    public String serverUrl;
    public String defaultServerUrl;
    public final Context appContext;
    public String mainProcessName;
    public EventDispatcher eventDispatcher;
    public SimpleDateFormat dateFormat;
    public final DistinctIdStore distinctIdStore;
    public final FirstInstallStore firstInstallStore;
    public final FirstInstallCallbackStore firstInstallCallbackStore;
    public final FirstStartStore firstStartStore;
    public final FirstDayStore firstDayStore;
    public Map<String, Object> commonProperties;
    /**
     * Maps an event name to its running EventTimer; every access in this class synchronizes on the
     * map itself, and trackEvent removes the entry when that event is tracked.
     */
    public final Map<String, EventTimer> timerMap;
    public TaskQueue taskQueue;
    public TaskScheduler taskScheduler;
    public BaseSourceDataSDKRemoteManager remoteManager;
    public Reporter reporter;
    public List<EventInterceptor> interceptors;
    public RuntimeTracker runtimeTracker;
    //SourceDataAPI 层 debugMode
    public SourceDataAPI.DebugMode debugMode = SourceDataAPI.DebugMode.DEBUG_OFF;

    public final Object lock = new Object();
    public boolean trackEnabled = true;

    public int flushTimes = 0;
    /**
     * trackInternal reads eventParams, customEventParams, paramProperties and superProperties from
     * SourceDataAPI.sharedInstance(), so the values here affect events only when this object is
     * that shared instance.
     */
    public Map<String, Object> eventParams = new HashMap<>();
    public Map<String, Object> customEventParams = new HashMap<>();
    public Map<String, Object> paramProperties = new HashMap<>();
    public Map<String, Object> superProperties = new HashMap<>();
    public String userId;
    public String serverIP;
    public String appVersion;
    public boolean loggingEnabled = false;
    public boolean disableRemoteConfig = false;
    public boolean disableDeviceId = false;
    public boolean autoTrackEnabled;
    public int flushIntervalMs = 60000;
    /**
     * Only reads of the static sdkConfig decide collection; commonProperties below stays null if
     * collection was off at construction time.
     */
    public JSONObject sessionJson = null;
    public AutoTrackManager autoTrackManager;
    public TrackEventCallback eventCallback;
    public UserProfile userProfile;
    public DeviceInfoProvider deviceInfoProvider;
    public boolean initialized = false;
    public boolean configReused;
    public String deviceKey = null;
    /**
     * Both lists start empty in the main constructor.
     */
    public List<Integer> allowedEventTypes;
    public List<Integer> blockedEventTypes;

    public boolean isMainProcessOnly() {
        return sdkConfig.mainProcessOnly;
    }

    public boolean isDefaultRemoteConfigDisabled() {
        return disableRemoteConfig;
    }

    /**
     * Order matters here: the debug mode is set first because initConfig uses it as the fallback
     * for the EnableLogging meta-data flag, and initConfig runs before the dispatcher, remote
     * manager and toast check, which depend on the config, mainProcess and showDebugInfoView it
     * sets.
     */
    public SourceDataClient(final Context context, String serverURL, int flushInterval, final SourceDataAPI.DebugMode debugMode) {
        this.appContext = context;
        setDebugMode(debugMode);
        String packageName = this.appContext.getApplicationContext().getPackageName();
        this.allowedEventTypes = new ArrayList<Integer>();
        this.blockedEventTypes = new ArrayList<Integer>();
        // The registry must be initialised before the get calls; each cast assumes the store
        // registered under that key has the matching type.
        StoreRegistry.init(this.appContext);
        this.distinctIdStore = (DistinctIdStore)StoreRegistry.get("events_distinct_id");
        this.firstStartStore = (FirstStartStore)StoreRegistry.get("first_start");
        this.firstInstallStore = (FirstInstallStore)StoreRegistry.get("first_track_installation");
        this.firstInstallCallbackStore = (FirstInstallCallbackStore)StoreRegistry.get("first_track_installation_with_callback");
        this.firstDayStore = (FirstDayStore)StoreRegistry.get("first_day");
        this.timerMap = new HashMap<String, EventTimer>();
        this.runtimeTracker = new DefaultRuntimeTracker();

        // Any exception in this block is only logged, so construction finishes with every field
        // after the failing step left unassigned (for example eventDispatcher or
        // commonProperties).
        try {
            this.taskScheduler = TaskScheduler.getInstance();
            this.taskQueue = new TaskQueue();
            // The TaskQueue runnable gets its own named thread, started once per instance.
            Thread taskQueueThread = new Thread(this.taskQueue, "SD.TaskQueueThread");
            taskQueueThread.start();

            StartupHelper.init();
            this.initConfig(serverURL, flushInterval, packageName);
            this.eventDispatcher = EventDispatcher.create(this.appContext, (SourceDataAPI) this);
            // 初始化默认事件云控管理
            this.remoteManager = new RemoteManagerImpl((SourceDataAPI) this);
            this.autoTrackManager = new AutoTrackManager();

            // The toast appears only when all four hold: debug mode is on, this is the main
            // process, the manifest allows the debug view, and the remote config has not disabled
            // the SDK.
            if ((debugMode != SourceDataAPI.DebugMode.DEBUG_OFF) && mainProcess && showDebugInfoView && !isRemoteDisabled()) {
                showDebugModeToast();
            }

            // 注册 Application 的 Activity 生命周期回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Assumes the application context is an Application instance; otherwise the cast
                // throws and the outer catch logs it.
                Application app = (Application) this.appContext.getApplicationContext();
                app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker((SourceDataAPI)this, this.firstStartStore, this.firstDayStore, context));
                app.registerActivityLifecycleCallbacks(AppLifecycleRegistry.getInstance());
            }


            SdkLogger.info(TAG, String.format(Locale.CHINA, "Initialized the instance of Source Analytics SDK with server url '%s', flush interval %d ms, debugMode: %s",
                    this.serverUrl, sdkConfig.flushInterval, debugMode));

            // deviceId must be set before buildCommonProperties, which reads it for $device_id;
            // when collection is off neither is set and commonProperties stays null.
            if (sdkConfig.collectingData) {
                this.deviceId = SourceDataUtils.getAndroidId(this.appContext);
                this.commonProperties = this.buildCommonProperties();
            }
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
    }

    /**
     * Creates the list on first use; duplicates are allowed, and registered interceptors run in
     * insertion order for each track-type event in trackInternal.
     */
    public void addInterceptor(final EventInterceptor interceptor) {
        try {
            if (interceptors == null) {
                interceptors = new ArrayList<EventInterceptor>();
            }

            interceptors.add(interceptor);
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
    }

    public Context getContext() { return this.appContext; }

    public static SdkConfig getConfig() {
        return sdkConfig;
    }

    /**
     * Delegates to the remote manager's static flag and logs every time it reports the SDK as
     * disabled.
     */
    public static boolean isRemoteDisabled() {
        boolean disabled = BaseSourceDataSDKRemoteManager.isSdkDisabled();
        if (disabled) {
            SdkLogger.info("SD.SourceDataAPI", "remote config: SDK is disabled");
        }

        return disabled;
    }

    /**
     * 应用处于前台状态
     */
    public void onAppBecomeActive() {
        synchronized (this.timerMap) {
            try {
                Iterator<Map.Entry<String, EventTimer>> iter = timerMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, EventTimer> entry = iter.next();
                    if (entry != null) {
                        EventTimer eventTimer = entry.getValue();
                        if (eventTimer != null) {
                            eventTimer.restart(SystemClock.elapsedRealtime());
                        }
                    }
                }
            } catch (Exception e) {
                SdkLogger.info("SD.SourceDataAPI", "appBecomeActive error:" + e.getMessage());
            }
        }
    }

    /**
     * 应用处于后台状态
     */
    public void onAppEnterBackground() {
        synchronized (this.timerMap) {
            try {
                Iterator<Map.Entry<String, EventTimer>> iter = timerMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry < String, EventTimer > entry = iter.next();
                    if (entry != null) {
                        String event = entry.getKey();
                        // The timer keyed "AQ" is left untouched while the app goes to the
                        // background.
                        if (!"AQ".equals(event)) {
                            EventTimer eventTimer = entry.getValue();
                            //计时器没有暂停的情况下，需要加上时间差，重新开始计时
                            if (eventTimer != null && !eventTimer.isPaused()) {
                                // Folds the running interval into the accumulated total, then
                                // restarts from now so the same interval is not counted twice.
                                // Example: start 10000, now 25000, accumulated 3000, pause offset
                                // 0 gives accumulated 18000 and a new start of 25000.
                                eventTimer.setAccumulated(eventTimer.getAccumulated() + SystemClock.elapsedRealtime() - eventTimer.getStartTime() - getPauseOffset());
                                eventTimer.restart(SystemClock.elapsedRealtime());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                SdkLogger.info("SD.SourceDataAPI", "appEnterBackground error:" + e.getMessage());
            }
        }
    }

    /**
     * Re-applies startup, auto-track, logging and channel settings from the current static config;
     * it can be called again after that config changes.
     */
    public void applyConfig() {
        final SdkConfig config = sdkConfig;

        if (config.startupEnabled) {
            StartupHelper.start();
        }

        if (config.autoTrackTypes != 0) {
            this.autoTrackEnabled = true;
        }

        if (config.loggingConfigured) {
            this.setLogging(config.loggingEnabled);
        }

        if (!TextUtils.isEmpty(config.channel)) {
            this.setChannel(config.channel);
        }
    }
    /**
     * Accepts only 1 to 15, the values that fit in four bits, and ORs them into the existing mask,
     * so types are only ever added. Example: existing 3 and types 4 give 7; 0 or 16 return with
     * nothing changed.
     */
    public void enableAutoTrackTypes(final int types) {
        if ((types <= 0) || (types > 15)) {
            return;
        }

        try {
            this.autoTrackEnabled = true;
            sdkConfig.setAutoTrackTypes(types | sdkConfig.autoTrackTypes);
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
    }


    public SourceDataAPI.DebugMode getDebugMode() {
        return this.debugMode;
    }

    public StorageHelper getAbTestRegistry() {
        return this.abTestRegistry;
    }

    /**
     * Returns null when no provider is set or collection throws; otherwise the collected object is
     * sanitized in place before it is returned.
     */
    public JSONObject getDeviceInfo() {
        JSONObject deviceInfo = null;
        try {
            if (deviceInfoProvider != null) {
                deviceInfo = deviceInfoProvider.collect();
                JsonSanitizer.sanitizeInPlace(deviceInfo);
            }
        } catch (Exception e) {
            SdkLogger.logException(e);
        }

        return deviceInfo;
    }

    /**
     * Builds an instance with no context, stores, timer map or dispatcher, so methods that touch
     * these need the Context-based constructor instead.
     */
    public SourceDataClient() {
        super();
        this.appContext = null;
        this.eventDispatcher = null;
        this.distinctIdStore = null;
        this.firstStartStore = null;
        this.firstDayStore = null;
        this.firstInstallStore = null;
        this.firstInstallCallbackStore = null;
        this.commonProperties = null;
        this.timerMap = null;
        this.mainProcessName = null;
        this.reporter = null;
    }

    /**
     * 获取 BaseSourceDataSDKRemoteManager 对象
     *
     * @return 返回 BaseSourceDataSDKRemoteManager 对象
     */
    public BaseSourceDataSDKRemoteManager getRemoteManager() {
        return remoteManager;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /**
     * Reads manifest meta-data for this package; when it is missing or the lookup fails, an empty
     * Bundle is used, so every getBoolean, getInt or getString below returns its default.
     */
    public void initConfig(final String serverURL, final int flushInterval, final String packageName) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.appContext.getApplicationContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            SdkLogger.logException(e);
        }

        Bundle configBundle = null;
        if (appInfo != null) {
            configBundle = appInfo.metaData;
        }

        if (configBundle == null) {
            configBundle = new Bundle();
        }

        // The instance field configReused records whether this instance found an existing shared
        // config.
        if (null == sdkConfig) {
            this.configReused = false;
            // 因为 sdkConfig 静态变量的存在，同一 App 中首个 SDK 实例初始化的时候会更新这个变量。
            // 因此，这里直接使用该值对 SourceData SDK 相关值进行初始化
            sdkConfig = new SdkConfig(serverURL, flushInterval);
        } else {
            this.configReused = true;
        }

        // 初始化 PersistentStore 对象
        PersistentStore.init(this.appContext, packageName, this.reporter);

        // The scheduler's enabled state mirrors the collectingData setting.
        this.taskScheduler.setEnabled(sdkConfig.collectingData);

        final SdkConfig config = sdkConfig;

        // 配置 Log 是否打印
        if (config.loggingConfigured) {
            this.setLogging(config.loggingEnabled);
        } else {
            this.setLogging(configBundle.getBoolean("com.dalsalia.sourceanalyticssdk.EnableLogging",
                    debugMode != SourceDataAPI.DebugMode.DEBUG_OFF ? true : false));
        }

        this.setServerUrl(serverURL);
        if (config.startupEnabled) {
            StartupHelper.start();
        }

        // Zero means unset for each value: the flush interval falls back to meta-data or 15000 ms,
        // the bulk size to meta-data or 100, and the cache limit to 32 * 1024 * 1024 = 33554432
        // bytes.
        if (config.flushInterval == 0) {
            config.setFlushInterval(configBundle.getInt("com.dalsalia.sourceanalyticssdk.FlushInterval", 15000));
        }

        if (config.flushBulkSize == 0) {
            config.setFlushBulkSize(configBundle.getInt("com.dalsalia.sourceanalyticssdk.FlushBulkSize", 100));
        }
        if (config.maxCacheBytes == 0) {
            config.setMaxCacheBytes(32 * 1024 * 1024);
        }
        // This checks the flag on the config object, not this instance's configReused; on a first
        // launch it clears the stored auto-track and logging flags.
        if (config.configReused && PersistentStore.getInstance().isFirstLaunch()) {
            PersistentStore.getInstance().setAutoTrackStored(false);
            PersistentStore.getInstance().setLoggingStored(false);
        }

        // The manifest AutoTrack flag is read first, and any configured auto-track types then
        // force it to true.
        this.autoTrackEnabled = configBundle.getBoolean("com.dalsalia.sourceanalyticssdk.AutoTrack", false);

        if (config.autoTrackTypes != 0) {
            this.enableAutoTrackTypes(config.autoTrackTypes);
            this.autoTrackEnabled = true;
        }

        if (!TextUtils.isEmpty(config.channel)) {
            this.setChannel(config.channel);
        }
        this.showDebugInfoView = configBundle.getBoolean("com.dalsalia.sourceanalyticssdk.ShowDebugInfoView", true);
        this.disableRemoteConfig = configBundle.getBoolean("com.dalsalia.sourceanalyticssdk.DisableDefaultRemoteConfig", false);
        // 先取进程名，取不到时再读 manifest 中配置的主进程名
        this.mainProcessName = AppInfoUtils.getProcessName(this.appContext);
        if (TextUtils.isEmpty(this.mainProcessName)) {
            this.mainProcessName = configBundle.getString("com.dalsalia.sourceanalyticssdk.MainProcessName");
        }
        //判断是否在主进程中
        this.mainProcess = AppInfoUtils.isMainProcess(this.appContext, this.mainProcessName);
        //判断是否禁用DeviceId
        this.disableDeviceId = configBundle.getBoolean("com.dalsalia.sourceanalyticssdk.DisableTrackDeviceId", false);

        // Channel setup takes a different path when the config restricts the SDK to the main
        // process.
        if (isMainProcessOnly()) {
            ChannelUtils.initChannelMainProcessOnly(this.appContext);
        } else {
            ChannelUtils.initChannel(this.appContext);
        }

    }

    // 判断是否与首日为同一天
    public boolean isSameDay(final long eventTime) {
        try {
            String firstDay = this.firstDayStore.getSavedDay();
            if (null == firstDay) {
                return true;
            } else {
                if (null == this.dateFormat) {
                    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                }
                return firstDay.equals(this.dateFormat.format(eventTime));
            }
        } catch (Exception e) {
            SdkLogger.logException(e);
        }

        return true;
    }

    public boolean isConfigReused() {
        return sdkConfig.configReused;
    }

    public boolean isFeatureEnabled() {
        return sdkConfig.featureEnabled;
    }

    /**
     * Validation runs only when an eventCallback is set; with no callback it returns true and
     * leaves properties untouched. The callback can veto the event, and an exception from it
     * counts as approval. After approval, an invalid key or an unsupported value type rejects the
     * whole event.
     */
    private boolean validateProperties(final String eventName, JSONObject properties) {

        boolean trackEvent = true;

        if (this.eventCallback != null) {
            SdkLogger.debug("SD.SourceDataAPI","SDK have set trackEvent callBack");
            try {
                trackEvent = eventCallback.onTrackEvent(eventName, properties);
            } catch (Exception e) {
                SdkLogger.logException(e);
                trackEvent = true;
            }

            if (trackEvent) {
                try {
                    JSONObject newProperties = properties;
                    final Iterator<?> propIterator = newProperties.keys();
                    while (propIterator.hasNext()) {
                        final String key = (String) propIterator.next();
                        try {
                            JsonSanitizer.validateKey(key);
                        } catch (final Exception e) {
                            SdkLogger.logException(e);
                            return false;
                        }

                        Object value = newProperties.opt(key);
                        if (!(value instanceof CharSequence || value instanceof Number || value instanceof JSONArray || value instanceof Boolean || value instanceof Date)) {
                            SdkLogger.debug(TAG, String.format("The property value must be an instance of CharSequence/Number/Boolean/JSONArray/Date. [key='%s', value='%s', class='%s']", key,
                                    value == null ? "" : value.toString(), value == null ? "" : value.getClass().getCanonicalName()));
                            return false;
                        }
                        //app_crashed_reason 最长 16382 个字符，其余属性最长 8191 个字符
                        if ("app_crashed_reason".equals(key)) {
                            if (value instanceof String) {
                                String collectValue = (String) value;
                                if (collectValue.length() > 16382) {
                                    SdkLogger.debug(TAG,
                                            "The property value is too long. [key='" + key + "', value='" + value.toString() + "']");
                                    char end = 36;//$
                                    value = collectValue.substring(0, 16382) + end;
                                }
                            }
                        } else {
                            if (value instanceof String) {
                                String collectValue = (String) value;
                                if (collectValue.length() > 8191) {
                                    SdkLogger.debug(TAG,
                                            "The property value is too long. [key='" + key + "', value='" + value.toString() + "']");
                                    char end = 36;//$
                                    value = collectValue.substring(0, 8191) + end;
                                }
                            }
                        }

                        // Date values are replaced by their DateUtils string form; every other
                        // value is written back, possibly truncated, under the same key.
                        if (value instanceof Date) {
                            newProperties.put(key, DateUtils.format((Date) value, Locale.CHINA));
                        } else {
                            newProperties.put(key, value);
                        }
                    }

                } catch (Exception e) {
                    SdkLogger.logException(e);
                }
            }
        }
        return trackEvent;
    }

    /**
     * With debugging off, serverUrl is assigned directly from defaultServerUrl; with it on, the
     * value goes through setServerUrl. Logging is switched in both this client and SdkLogger.
     */
    public void setDebugMode(SourceDataAPI.DebugMode debugMode) {
        this.debugMode = debugMode;
        if (debugMode == SourceDataAPI.DebugMode.DEBUG_OFF) {
            this.setLogging(false);
            //上线后关闭log
            SdkLogger.setEnabled(false);
            this.serverUrl = this.defaultServerUrl;
        } else {
            this.setLogging(true);
            //验证模式支持打印log
            SdkLogger.setEnabled(true);
            this.setServerUrl(this.defaultServerUrl);
        }
    }

    public void setRemoteManager(BaseSourceDataSDKRemoteManager manager) {
        remoteManager = manager;
    }

    /**
     * Returns a one-element array holding "android:" plus the plugin version, or null when no
     * version is set or building fails.
     */
    private JSONArray buildPluginVersionArray() {
        try {
            if (!TextUtils.isEmpty(SourceDataAPI.pluginVersion)) {
                SdkLogger.info("SD.SourceDataAPI", "android plugin version: " + SourceDataAPI.pluginVersion);
                JSONArray pluginVersionArray = new JSONArray();
                pluginVersionArray.put("android:" + SourceDataAPI.pluginVersion);
                return pluginVersionArray;
            }
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        return null;
    }

    /**
     * 构建公共属性
     *
     * @return 不可修改的公共属性
     */
    public Map<String, Object> buildCommonProperties() {
        final Map<String, Object> commonPropMap = new HashMap<String, Object>();
        // $lib 来源
        commonPropMap.put("$lib", "Android");
        // $lib_version
        commonPropMap.put("$lib_version", "version");
        // $os 操作系统
        commonPropMap.put("$os", "Android");
        // $os_version 操作系统版本
        commonPropMap.put("$os_version", DeviceUtils.getOsVersion());
        // $manufacturer 制造商
        commonPropMap.put("$manufacturer", DeviceUtils.getManufacturer());
        // $model 设备型号
        commonPropMap.put("$model", DeviceUtils.getModel());
        // $app_version 应用版本号
        commonPropMap.put("$app_version", AppInfoUtils.getAppVersion(this.appContext));

        //$screen_width 屏幕宽度
        //$screen_height 屏幕高度
        int[] screenSize = DeviceUtils.getScreenSize(this.appContext);
        // Assumes getScreenSize returns at least two entries, width first and height second.
        commonPropMap.put("$screen_width", screenSize[0]);
        commonPropMap.put("$screen_height", screenSize[1]);

        //$power 充电状态
        commonPropMap.put("$power", DeviceUtils.getPowerState(this.appContext));
        //$push_set push类型
        commonPropMap.put("$push_set", DeviceUtils.getPushSetting(this.appContext));
        //$app_region 区域
        commonPropMap.put("$app_region", DeviceUtils.getRegion());

        String carrier = SourceDataUtils.getCarrier(appContext);

        if (!TextUtils.isEmpty(carrier)) {
            commonPropMap.put("$carrier", carrier);
        }

        if (!disableDeviceId && !TextUtils.isEmpty(deviceId)) {
            commonPropMap.put("$device_id", deviceId);
        }

        //$timezone_offset
        Integer timezoneOffset = DateUtils.getTimezoneOffset();
        if (timezoneOffset != null) {
            commonPropMap.put("$timezone_offset", timezoneOffset);
        }

        //$app_id
        commonPropMap.put("$app_id", AppInfoUtils.getAppId(this.appContext));

        //$app_name app名称
        commonPropMap.put("$app_name", AppInfoUtils.getAppName(this.appContext));

        return Collections.unmodifiableMap(commonPropMap);
    }

    /**
     * Returns early when debugging is off or no server URL is set. The toast is posted to the main
     * looper because it must be shown on the UI thread.
     */
    private void showDebugModeToast() {
        try {
            if (debugMode == SourceDataAPI.DebugMode.DEBUG_OFF) {
                return;
            }

            if (TextUtils.isEmpty(this.serverUrl)) {
                return;
            }

            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    String modeString = null;
                    // Only DEBUG_ONLY and DEBUG_AND_TRACK produce text; any other mode leaves
                    // modeString null.
                    if (debugMode == SourceDataAPI.DebugMode.DEBUG_ONLY) {
                        modeString = "现在您打开了 SourceData SDK 的 'DEBUG_ONLY' 模式，此模式下只校验数据但不导入数据，数据出错时会以 Toast 的方式提示开发者，请上线前一定使用 DEBUG_OFF 模式。";
                    } else if (debugMode == SourceDataAPI.DebugMode.DEBUG_AND_TRACK) {
                        modeString = "现在您打开了 SourceData SDK 的 'DEBUG_AND_TRACK' 模式，此模式下校验数据并且导入数据，数据出错时会以 Toast 的方式提示开发者，请上线前一定使用 DEBUG_OFF 模式。";
                    }

                    String message = null;
                    final CharSequence appName = AppInfoUtils.getAppName(appContext);
                    // When an app name is available, it is prefixed to the message with a
                    // full-width colon.
                    if (!TextUtils.isEmpty(appName)) {
                        message = String.format(Locale.CHINA, "%s：%s", appName, modeString);
                    } else {
                        message = modeString;
                    }

                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
    }

    /**
     * Passes the result of JsonSanitizer.sanitize to the asynchronous track path.
     */
    public void trackSanitized(final String eventName, final JSONObject properties) {
        trackAsync(eventName, JsonSanitizer.sanitize(properties));
    }

    public void track(final EventType type, final String eventName, final JSONObject properties, final String distinctId) {
        this.trackEvent(type, eventName, properties, null, distinctId);
    }

    /**
     * Static entry point into the private trackInternal, used by the deferred runnable in
     * enqueueTrack.
     */
    public static void forwardTrack(final SourceDataClient sourceDataAPI, final EventType eventType, final String eventName,
                                    final JSONObject originalProps, JSONObject updatedProps, final String distinctId,
                                    final String sessionID, final String deviceID, final EventTimer eventTimer) throws JSONException {
        sourceDataAPI.trackInternal(eventType, eventName, originalProps, updatedProps,
                distinctId, sessionID, deviceID, eventTimer);
    }

    /**
     * Builds the final envelope: fixed header fields, session id, common and user info, custom
     * arrays, a param array assembled from several sources, and the leftover properties merged at
     * top level. Interceptors run on it, then it is dispatched. Keys moved into param are removed
     * from originalProps first, so they do not also appear at top level.
     */
    private void trackInternal(final EventType eventType, String eventName, final JSONObject originalProps,
                               JSONObject updatedProps, final String distinctId, final String sessionId,
                               final String deviceId, final EventTimer eventTimer) throws JSONException {
        long now = System.currentTimeMillis();
        long localTime = now;
        try {
            if (null != originalProps) {
                // For "AQ", a supplied event_time is used only when above 2000, and for "AL" only
                // when above 0; otherwise the current time is used. Example: "AQ" with event_time
                // 1500 gets now. The key is removed so it is not merged later.
                if ("AQ".equals(eventName)) {
                    localTime = originalProps.optLong("event_time");
                    if (localTime <= 2000) {
                        localTime = now;
                    }
                    originalProps.remove("event_time");
                } else if ("AL".equals(eventName)) {
                    localTime = originalProps.optLong("event_time");
                    if (localTime <= 0) {
                        localTime = now;
                    }
                    originalProps.remove("event_time");
                }
            }
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("type", "client_event");
        jsonObj.put("appid", sdkConfig.appId);
        // commonProperties must be non-null here, because $lib is read from it.
        jsonObj.put("lib", this.commonProperties.get("$lib"));
        jsonObj.put("lib_version", "2.1");
        jsonObj.put("local_time", localTime + "");
        // Hashing the persisted session seed together with the device id gives the same session_id
        // for every event while the seed is unchanged.
        String seed = PersistentStore.getInstance().getSessionSeed() + DeviceIdUtils.getDeviceId(appContext);
        jsonObj.put("session_id", HashUtils.hash(seed).toLowerCase());
        jsonObj.put("common",SourceDataAPI.sharedInstance().getCommonInfo());

        jsonObj.put("user",SourceDataAPI.sharedInstance().getUserInfo());
        JSONArray customArray;
        // Looks up "custom" plus the event name, for example "customPD". A match in
        // superProperties under "custom" plus event_id is written afterwards to the same "custom"
        // key, so it replaces the first when both exist.
        if (SourceDataAPI.sharedInstance().eventParams != null){
            String key = "custom" + eventName;
            if (SourceDataAPI.sharedInstance().eventParams.containsKey(key)){
                customArray = new JSONArray();
                customArray.put(SourceDataAPI.sharedInstance().eventParams.get(key));
                jsonObj.put("custom",customArray);
            }
        }
        if (SourceDataAPI.sharedInstance().superProperties != null && originalProps != null && originalProps.has("event_id")){
            String customKey = "custom" + originalProps.get("event_id");
            if (SourceDataAPI.sharedInstance().superProperties.containsKey(customKey)){
                customArray = new JSONArray();
                customArray.put(SourceDataAPI.sharedInstance().superProperties.get(customKey));
                jsonObj.put("custom",customArray);
            }
        }

        //在paramObj中添加param信息
        JSONObject paramItem;
        paramItem = new JSONObject();

        // The "AL", "AQ", "PD" and "CRASH" branches call originalProps.has without a null check,
        // so they require non-null properties; the other branches check for null themselves.
        try{
            if ("AL".equals(eventName)) {
                if (originalProps.has("$screen_name")){
                    originalProps.remove("$screen_name");
                }
                if (originalProps.has("$title")){
                    originalProps.remove("$title");
                }
                if (originalProps.has("$resume_from_background")){
                    paramItem.put("resume_from_background",originalProps.get("$resume_from_background"));
                    originalProps.remove("$resume_from_background");
                }
                // "AL" and "INSTALL" attach the same identifier set: android_id as read, imei and
                // imei2 through encodeIdentifier, mac as read, oaid through encodeOaid and gaid as
                // stored, the last two only when non-empty in sdkConfig.
                paramItem.put("android_id",SourceDataUtils.getAndroidId(appContext));
                paramItem.put("imei",SourceDataUtils.encodeIdentifier(SourceDataUtils.getImei(appContext)));
                paramItem.put("imei2",SourceDataUtils.encodeIdentifier(SourceDataUtils.getImei2(appContext)));
                paramItem.put("mac",SourceDataUtils.getMacAddress(appContext));
                if (sdkConfig.oaid != null && !sdkConfig.oaid.isEmpty()) {
                    paramItem.put("oaid", SourceDataUtils.encodeOaid(sdkConfig.oaid));
                }
                if (sdkConfig.gaid != null && !sdkConfig.gaid.isEmpty()) {
                    paramItem.put("gaid", sdkConfig.gaid);
                }
            }
            //INSTALL事件
            if ("INSTALL".equals(eventName)) {
                paramItem.put("android_id",SourceDataUtils.getAndroidId(appContext));
                paramItem.put("imei",SourceDataUtils.encodeIdentifier(SourceDataUtils.getImei(appContext)));
                paramItem.put("imei2",SourceDataUtils.encodeIdentifier(SourceDataUtils.getImei2(appContext)));
                paramItem.put("mac",SourceDataUtils.getMacAddress(appContext));
                if (sdkConfig.oaid != null && !sdkConfig.oaid.isEmpty()) {
                    paramItem.put("oaid", SourceDataUtils.encodeOaid(sdkConfig.oaid));
                }
                if (sdkConfig.gaid != null && !sdkConfig.gaid.isEmpty()) {
                    paramItem.put("gaid", sdkConfig.gaid);
                }
            }
            if ("AQ".equals(eventName)){
                if (originalProps.has("event_duration")){
                    paramItem.put("event_duration",originalProps.get("event_duration"));
                    originalProps.remove("event_duration");
                }
                if (originalProps.has("screen_name")){
                    paramItem.put("screen_name",originalProps.get("screen_name"));
                    originalProps.remove("screen_name");
                }
                if (originalProps.has("screen_title")){
                    paramItem.put("screen_title",originalProps.get("screen_title"));
                    originalProps.remove("screen_title");
                }
            }
            if ("PD".equals(eventName)){
                if (originalProps.has("event_duration")){
                    paramItem.put("event_duration",originalProps.get("event_duration"));
                    originalProps.remove("event_duration");
                }
            }
            //REGISTER，LOGIN事件
            if ("REGISTER".equals(eventName)){
                if (originalProps != null && originalProps.has("account_type")){
                    paramItem.put("account_type",originalProps.get("account_type"));
                    originalProps.remove("account_type");
                }
            }
            if ("LOGIN".equals(eventName)){
                if (originalProps != null && originalProps.has("account_type")){
                    paramItem.put("account_type",originalProps.get("account_type"));
                    originalProps.remove("account_type");
                }
            }
            if ("GAMESTART".equals(eventName)){
                if (originalProps != null && originalProps.has("game_type")){
                    paramItem.put("game_type",originalProps.get("game_type"));
                    originalProps.remove("game_type");
                }
            }
            if ("GAMEEND".equals(eventName)){
                if (originalProps != null && originalProps.has("game_type")){
                    paramItem.put("game_type",originalProps.get("game_type"));
                    originalProps.remove("game_type");
                }
                if (originalProps != null && originalProps.has("game_time")){
                    paramItem.put("game_time",originalProps.get("game_time"));
                    originalProps.remove("game_time");
                }
                if (originalProps != null && originalProps.has("status")){
                    paramItem.put("status",originalProps.get("status"));
                    originalProps.remove("status");
                }
            }
            //异常事件
            if ("CRASH".equals(eventName)){
                if (originalProps.has("app_crashed_reason")){
                    paramItem.put("app_crashed_reason",originalProps.get("app_crashed_reason"));
                    originalProps.remove("app_crashed_reason");
                }
            }
            if ("CHANGED".equals(eventName)){
                if (originalProps != null && originalProps.has("app_remote_config")) {
                    paramItem.put("app_remote_config", originalProps.get("app_remote_config"));
                    originalProps.remove("app_remote_config");
                }
            }
        } catch (JSONException e) {
            SdkLogger.error("SD.SourceDataAPI", e);
        }
        // Only the first object of default_param is merged into paramItem; an empty array passes
        // null to mergeParamObject. The key is then removed from originalProps.
        if (originalProps != null && originalProps.has("default_param")) {
            JSONArray defaultParamArray = originalProps.getJSONArray("default_param");
            JSONObject defaultParamObj = null;
            if (defaultParamArray.length() > 0) {
                //获取第一个参数
                defaultParamObj = defaultParamArray.getJSONObject(0);
            }
            SourceDataUtils.mergeParamObject(defaultParamObj, paramItem);
            originalProps.remove("default_param");
        }

        // Page events look up "param" plus their event_id, and an empty key when no event_id is
        // present; every other event looks up "param" plus its name, for example "paramLOGIN".
        if (SourceDataAPI.sharedInstance().paramProperties != null) {
            String key = "";
            if (AopConstants.PAGE_EVENT_NAMES.contains(eventName)) {
                if (originalProps != null && originalProps.has("event_id")){
                    key = "param" + originalProps.get("event_id");
                }
            } else {
                key = "param" + eventName;
            }
            if (SourceDataAPI.sharedInstance().paramProperties.containsKey(key)) {
                SourceDataUtils.mergeParamObject((JSONObject) SourceDataAPI.sharedInstance().paramProperties.get(key), paramItem);
            }
        }

        // customEventParams is merged after the other param sources, always keyed by "param" plus
        // the event name.
        if (SourceDataAPI.sharedInstance().customEventParams != null) {
            String key = "param" + eventName;
            if (SourceDataAPI.sharedInstance().customEventParams.containsKey(key)) {
                SourceDataUtils.mergeParamObject((JSONObject) SourceDataAPI.sharedInstance().customEventParams.get(key), paramItem);
            }
        }

        // 合并 param_mv_pv 与 param
        if (originalProps != null && (originalProps.has("param_mv_pv") || paramItem.length() > 0)) {
            JSONArray paramList = new JSONArray();
            if (originalProps.has("param_mv_pv")) {
                JSONArray mv_pv_paramList = originalProps.getJSONArray("param_mv_pv");
                if (mv_pv_paramList.length() > 0) {
                    for (int i = 0; i < mv_pv_paramList.length(); i++) {
                        paramList.put(i,mv_pv_paramList.get(i));
                    }
                }
                originalProps.remove("param_mv_pv");
            }
            if (paramItem.length() > 0) {
                paramList.put(paramItem);
            }
            jsonObj.put("param", paramList);
        }

        // Whatever properties remain after extraction are merged into the envelope's top level.
        if (originalProps != null) {
            SourceDataUtils.mergeJSONObject(originalProps, jsonObj);
        }

        if (eventType == EventType.TRACK) {
            jsonObj.put("event_type", eventName);
        }

        // A single try wraps the whole loop, so an interceptor that throws skips those after it,
        // but the event is still dispatched.
        try {
            if (null != interceptors) {
                if (eventType.isTrack()) {
                    for (final EventInterceptor interceptor : interceptors) {
                        interceptor.intercept(jsonObj);
                    }
                }
            }
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        this.eventDispatcher.dispatch(eventType.getEventType(), jsonObj);

        if (SdkLogger.isEnabled()) {
            SdkLogger.info(TAG, "track event:\n" + JsonFormatter.format(jsonObj.toString()));
        }
    }

    public void trackEvent(final EventType eventType, final String eventName, JSONObject properties, JSONObject systemProperties,
                           final String distinctId) {
        try {
            EventTimer eventTimer = null;
            String jsonEventName = eventName;
            if (!TextUtils.isEmpty(jsonEventName)) {
                // The timer is read and removed under one lock, so at most one track call gets a
                // given timer. The lookup uses the full name, before any suffix is stripped.
                synchronized (this.timerMap) {
                    eventTimer = this.timerMap.get(jsonEventName);
                    this.timerMap.remove(jsonEventName);
                }

                // 去掉计时器事件名的 "_SATimer" 后缀部分
                if (jsonEventName.endsWith("_SATimer") && jsonEventName.length() > 45) {
                    jsonEventName = jsonEventName.substring(0, jsonEventName.length() - 45);
                }
            }

            // An invalid event name makes validateKey throw; the outer catch logs it and the event
            // is dropped. Remote ignore rules are checked first by name and then by event_id.
            if (eventType.isTrack()) {
                JsonSanitizer.validateKey(jsonEventName);
                if (null != remoteManager && remoteManager.isEventIgnored(jsonEventName)) {
                    return;
                }
            }
            if (eventType.isTrack() && null != properties && properties.has("event_id")) {
                if (null != remoteManager && remoteManager.isEventIdIgnored(properties.getString("event_id"))) {
                    return;
                }
            }

            // Sanitizing mutates the caller's properties object directly.
            JsonSanitizer.sanitizeInPlace(properties);

            JSONObject dataObj;
            if (eventType.isTrack()) {
                if (null != this.commonProperties) {
                    // Starts from a copy of the unmodifiable common properties, then fills in
                    // $carrier when it is missing and collection is on.
                    dataObj = new JSONObject(this.commonProperties);
                } else {
                    dataObj = new JSONObject();
                }

                try {
                    if (TextUtils.isEmpty(dataObj.optString("$carrier")) && this.sdkConfig.collectingData == true) {
                        String carrier = SourceDataUtils.getCarrier(this.appContext);
                        if (!TextUtils.isEmpty(carrier)) {
                            dataObj.put("$carrier", carrier);
                        }
                    }
                } catch (Exception e) {
                    SdkLogger.logException(e);
                }

                try {
                    // Channel properties are merged for every track event except "AQ".
                    if (!"AQ".equals(jsonEventName)) {
                        SourceDataUtils.mergeJSONObject(ChannelUtils.getChannelProperties(), dataObj);
                    }

                    String network = NetworkUtils2.getNetworkType(this.appContext);
                    // $wifi is true only when the network type string equals "WIFI".
                    dataObj.put("$wifi", "WIFI".equals(network));
                    dataObj.put("$network_type", network);
                } catch (JSONException e) {
                    SdkLogger.logException(new InvalidDataException("Unexpected property"));
                    return;
                }
            } else if (eventType.isProfile()) {
                dataObj = new JSONObject();
            } else {
                return;
            }

            try {
                // While collection is off the event is deferred rather than dropped; the session
                // id and device tag are captured now, not when the deferred task runs.
                if (!this.sdkConfig.collectingData) {
                    if (SdkLogger.isEnabled()) {
                        SdkLogger.info(TAG, "track event, isDataCollectEnable = false, " +
                                "eventName = " + jsonEventName + ",property = " + JsonFormatter.format(dataObj.toString()));
                    }

                    this.enqueueTrack(eventType, jsonEventName, properties, dataObj,
                            distinctId, this.getSessionId(), this.getDeviceTag(), eventTimer);
                    return;
                }

                trackInternal(eventType, jsonEventName, properties, dataObj,
                        distinctId, this.getSessionId(), this.getDeviceTag(), eventTimer);
            } catch (JSONException e) {
                SdkLogger.logException(new InvalidDataException("Unexpected property"));
            }

        } catch (final Exception p0) {
            SdkLogger.logException(p0);
        }
    }


    /**
     * Runs on the task scheduler with a null distinct id, so the caller's thread does no JSON
     * work.
     */
    public void trackAsync(final String eventName, final JSONObject properties) {
        this.taskScheduler.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    track(EventType.TRACK, eventName, properties, null);
                } catch (final Exception p0) {
                    SdkLogger.logException(p0);
                }
            }

        });
    }

    /**
     * The time is captured at the call, not when the task runs, so a pause or resume is
     * timestamped when it was requested. Only an existing timer whose paused state differs is
     * changed; an unknown name does nothing.
     */
    public void timeEvent(final String eventName, final boolean awaitingResume) {
        final long currentTime = SystemClock.elapsedRealtime();
        this.taskScheduler.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonSanitizer.validateKey(eventName);

                    synchronized (timerMap) {
                        EventTimer eventTimer = timerMap.get(eventName);
                        if (eventTimer == null) {
                            return;
                        }

                        if (eventTimer.isPaused() != awaitingResume) {
                            eventTimer.setPaused(awaitingResume, currentTime);
                        }
                    }
                } catch (Exception e) {
                    SdkLogger.logException(e);
                }
            }

        });
    }

    /**
     * While collection is off, the scheduler is asked to run a task that only enqueues the given
     * task, so the enqueue is ordered after work already submitted.
     */
    public void runTask(final Runnable task) {
        if (this.sdkConfig.collectingData) {
            this.taskScheduler.submit(task);
        } else {
            this.taskScheduler.submit(new Runnable() {
                @Override
                public void run() {
                    taskScheduler.enqueue(task);
                }
            });
        }
    }

    /**
     * The deferred runnable merges an object built from commonProperties with the captured system
     * properties for track events. For "$SignUp" it passes the distinct id read at run time
     * instead of the one captured at enqueue time.
     */
    private void enqueueTrack(final EventType eventType, final String eventName, final JSONObject originalProperties, final JSONObject systemProperties,
                              final String distinctId, final String sessionId, final String deviceId, final EventTimer eventTimer) {
        this.taskScheduler.enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    if (eventType.isTrack()) {
                        JsonFormatter.merge(new JSONObject(commonProperties), systemProperties);
                    }

                    if ("$SignUp".equals(eventName)) {
                        forwardTrack(SourceDataClient.this, eventType, eventName,
                                originalProperties, systemProperties, getDistinctId(), sessionId, deviceId, eventTimer);
                    } else {
                        forwardTrack(SourceDataClient.this, eventType, eventName,
                                originalProperties, systemProperties, distinctId, sessionId, deviceId, eventTimer);
                    }
                } catch (final Exception e) {
                    SdkLogger.logException(e);
                }
            }
        });
    }
}
