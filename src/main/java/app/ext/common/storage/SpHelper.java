package app.ext.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renviren.btjyv.app.LBApplication;

/**
 * The app's own settings store (message sound and the like), emptied when the user logs out.
 */
public class SpHelper {
    public static final SpHelper INSTANCE = new SpHelper();

    public static SpHelper getInstance() {
        return INSTANCE;
    }

    public SharedPreferences prefs() {
        return LBApplication.getAppContext().getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
