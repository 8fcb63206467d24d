package ralvivia.core.persistent.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * Whether the install is still to be tracked. True until set otherwise.
 */
public class FirstInstallStore extends PersistentValue<Boolean> {

    public FirstInstallStore(SharedPreferences preferences) {
        super(preferences, "first_track_installation");
    }

    @Override
    protected Boolean decode(String stored) {
        return decodeBoolean(stored, true);
    }
}
