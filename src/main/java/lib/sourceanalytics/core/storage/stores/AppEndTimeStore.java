package lib.sourceanalytics.core.storage.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * When the app last went to the background (ms), 0 before.
 */
public class AppEndTimeStore extends PersistentValue<Long> {

    public AppEndTimeStore(SharedPreferences preferences) {
        super(preferences, "app_end_time");
    }

    @Override
    protected Long decode(String stored) {
        return decodeLong(stored, 0L);
    }
}
