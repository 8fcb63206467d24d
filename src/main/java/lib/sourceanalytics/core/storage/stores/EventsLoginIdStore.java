/*
 * Persists the login id under events_login_id; decode turns a missing stored value into an empty
 * string, so it never returns null.
 */
package lib.sourceanalytics.core.storage.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * The login id events are tracked under, "" before login.
 */
public class EventsLoginIdStore extends PersistentValue<String> {

    public EventsLoginIdStore(SharedPreferences preferences) {
        super(preferences, "events_login_id");
    }

    @Override
    protected String decode(String stored) {
        return stored == null ? "" : stored;
    }
}
