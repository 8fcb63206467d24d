package ralvivia.core.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import ralvivia.core.persistent.stores.DistinctIdStore;
import ralvivia.core.persistent.stores.FirstDayStore;
import ralvivia.core.persistent.stores.FirstInstallCallbackStore;
import ralvivia.core.persistent.stores.FirstInstallStore;
import ralvivia.core.persistent.stores.FirstStartStore;

/**
 * The SDK's persistent values, by key, all in one preferences file. init() registers the client's
 * stores (events_distinct_id, first_start, first_track_installation,
 * first_track_installation_with_callback, first_day); the event provider registers its own ones
 * through lib.sourceanalytics.core.storage.StoreRegistry.
 */
public class StoreRegistry {

    public static final String PREFERENCES_NAME = "com.dalsalia.sourceanalyticssdk.SourceDataAPI";

    private static final Map<String, Object> stores = new HashMap<>();
    private static Context initializedWith;
    private static SharedPreferences preferences;

    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext == initializedWith) {
            return;
        }
        initializedWith = appContext;
        preferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        stores.clear();
        stores.put("events_distinct_id", new DistinctIdStore(preferences));
        stores.put("first_start", new FirstStartStore(preferences));
        stores.put("first_track_installation", new FirstInstallStore(preferences));
        stores.put("first_track_installation_with_callback", new FirstInstallCallbackStore(preferences));
        stores.put("first_day", new FirstDayStore(preferences));
    }

    /**
     * The store of key, null before init() or for an unknown key.
     */
    public static synchronized Object get(String key) {
        return stores.get(key);
    }

    public static synchronized void register(String key, Object store) {
        stores.put(key, store);
    }

    public static synchronized SharedPreferences getPreferences() {
        return preferences;
    }
}
