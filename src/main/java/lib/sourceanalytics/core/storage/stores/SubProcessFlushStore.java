package lib.sourceanalytics.core.storage.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * Whether a process of the app has claimed the flush of the events recorded by its other processes.
 */
public class SubProcessFlushStore extends PersistentValue<Boolean> {

    public SubProcessFlushStore(SharedPreferences preferences) {
        super(preferences, "sub_process_flush_data");
    }

    @Override
    protected Boolean decode(String stored) {
        return decodeBoolean(stored, false);
    }
}
