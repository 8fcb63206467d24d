package ralvivia.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small named key-value store of the SDK (the A/B test values are kept in one).
 */
public class StorageHelper {

    private final SharedPreferences preferences;

    public StorageHelper(Context context, String name) {
        this.preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
