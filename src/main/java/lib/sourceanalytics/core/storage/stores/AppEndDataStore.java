package lib.sourceanalytics.core.storage.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * The data of the last app quit (AQ) not yet tracked, "" when none.
 */
public class AppEndDataStore extends PersistentValue<String> {

    public AppEndDataStore(SharedPreferences preferences) {
        super(preferences, "app_end_data");
    }

    @Override
    protected String decode(String stored) {
        return stored == null ? "" : stored;
    }
}
