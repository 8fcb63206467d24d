package ralvivia.core.persistent.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * Whether the install is still to be tracked with its callback. True until set otherwise.
 */
public class FirstInstallCallbackStore extends PersistentValue<Boolean> {

    public FirstInstallCallbackStore(SharedPreferences preferences) {
        super(preferences, "first_track_installation_with_callback");
    }

    @Override
    protected Boolean decode(String stored) {
        return decodeBoolean(stored, true);
    }
}
