package ralvivia.core.persistent.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * Whether the app has not been started with the SDK yet. True until set otherwise.
 */
public class FirstStartStore extends PersistentValue<Boolean> {

    public FirstStartStore(SharedPreferences preferences) {
        super(preferences, "first_start");
    }

    @Override
    protected Boolean decode(String stored) {
        return decodeBoolean(stored, true);
    }
}
