package ralvivia.core;

/**
 * The SDK's settings, shared by every instance of the process (the first instance creates it).
 * Zero for flushInterval, flushBulkSize or maxCacheBytes means "not set": the client then takes
 * the manifest meta-data or its defaults.
 */
public class SdkConfig {

    /** Where events are posted. */
    public String serverUrl;
    /** Names the remote config file (see AopConstants.getConfigUrl); none is fetched without it. */
    public String configKey;
    /** The "appid" of every event. */
    public String appId;
    public String channel;
    public String oaid;
    public String gaid;

    public boolean loggingEnabled;
    /** Whether loggingEnabled was set by the app, rather than left to the manifest and debug mode. */
    public boolean loggingConfigured;
    public boolean mainProcessOnly;
    /** While false, events wait in the scheduler instead of being recorded. */
    public boolean collectingData = true;
    /** Tracks the app's launch even when launch auto-tracking is off. */
    public boolean startupEnabled;
    public boolean configReused;
    public boolean featureEnabled;

    /** ms between flushes. */
    public int flushInterval;
    /** Bit set of auto-tracked events, see SourceDataAPI.AUTO_TRACK_*. */
    public int autoTrackTypes;
    /** Recorded events that trigger a flush. */
    public int flushBulkSize;
    /** Size of the event database beyond which the oldest events are dropped. */
    public int maxCacheBytes;

    public SdkConfig(String serverUrl, int flushInterval) {
        this.serverUrl = serverUrl;
        this.flushInterval = flushInterval;
    }

    public void setAutoTrackTypes(int autoTrackTypes) {
        this.autoTrackTypes = autoTrackTypes;
    }

    public void setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
    }

    public void setFlushBulkSize(int flushBulkSize) {
        this.flushBulkSize = flushBulkSize;
    }

    public void setMaxCacheBytes(int maxCacheBytes) {
        this.maxCacheBytes = maxCacheBytes;
    }
}
