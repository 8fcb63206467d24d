package ralvivia.core;

/**
 * What the SDK's client needs from its implementation (SourceDataAPI): where events go, whether
 * the SDK logs, the install channel, and the ids stamped on each event.
 */
public interface AnalyticsApi {

    void setLogging(boolean enabled);

    void setChannel(String channel);

    /**
     * The URL flushed events are posted to. A null or empty URL leaves the current one.
     */
    void setServerUrl(String serverUrl);

    /**
     * The current session's id; a new session starts when the app comes back after a long pause.
     */
    String getSessionId();

    /**
     * The id of this device (kept across installs where the system allows it).
     */
    String getDeviceTag();

    /**
     * The logged-in user's id, or this install's anonymous id before login.
     */
    String getDistinctId();

    /**
     * How long (ms) the app has been in the background when the event timers are folded.
     */
    long getPauseOffset();
}
