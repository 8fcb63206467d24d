package ralvivia.core;

import org.json.JSONObject;

/**
 * Set by the app to see (and edit) each event's properties before it is recorded.
 */
public interface TrackEventCallback {

    /**
     * @return false to drop the event
     */
    boolean onTrackEvent(String eventName, JSONObject properties);
}
