package ralvivia.core.persistent.stores;

import android.content.SharedPreferences;

import ralvivia.core.persistent.PersistentValue;

/**
 * The day (yyyy-MM-dd) the app was first started with the SDK.
 */
public class FirstDayStore extends PersistentValue<String> {

    public FirstDayStore(SharedPreferences preferences) {
        super(preferences, "first_day");
    }

    @Override
    protected String decode(String stored) {
        return stored;
    }

    /**
     * Null until the first start saved it.
     */
    public String getSavedDay() {
        return get();
    }
}
