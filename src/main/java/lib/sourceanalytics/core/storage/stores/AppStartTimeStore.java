/*
 * Persists the app's last start time under app_start_time; decode turns the stored text back into
 * a Long, with decodeLong falling back to 0.
 */
package lib.sourceanalytics.core.storage.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * When the app was last started (ms), 0 before.
 */
public class AppStartTimeStore extends PersistentValue<Long> {

    public AppStartTimeStore(SharedPreferences preferences) {
        super(preferences, "app_start_time");
    }

    @Override
    protected Long decode(String stored) {
        return decodeLong(stored, 0L);
    }
}
