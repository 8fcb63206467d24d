/*
 * Registers the event provider's five persistent values in the SDK's shared registry, each built
 * over that registry's single SharedPreferences, and looks them up by key. init must have run
 * before getStore can return these stores.
 */
package lib.sourceanalytics.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import lib.sourceanalytics.core.storage.stores.AppEndDataStore;
import lib.sourceanalytics.core.storage.stores.AppEndTimeStore;
import lib.sourceanalytics.core.storage.stores.AppStartTimeStore;
import lib.sourceanalytics.core.storage.stores.EventsLoginIdStore;
import lib.sourceanalytics.core.storage.stores.SubProcessFlushStore;

/**
 * The event provider's persistent values (app_end_data, app_start_time, app_end_time,
 * events_login_id, sub_process_flush_data). They live in the SDK's one registry,
 * ralvivia.core.persistent.StoreRegistry, beside the client's values.
 */
public class StoreRegistry {

    /**
     * The method is synchronized on the class, so two threads can't both pass the check below and
     * register the set twice.
     */
    public static synchronized void init(Context context) {
        ralvivia.core.persistent.StoreRegistry.init(context);
        // app_end_data is the first key registered, so its presence means the whole set is already
        // in place, and a repeated init stops here.
        if (ralvivia.core.persistent.StoreRegistry.get("app_end_data") != null) {
            return;
        }
        SharedPreferences preferences = ralvivia.core.persistent.StoreRegistry.getPreferences();
        ralvivia.core.persistent.StoreRegistry.register("app_end_data", new AppEndDataStore(preferences));
        ralvivia.core.persistent.StoreRegistry.register("app_start_time", new AppStartTimeStore(preferences));
        ralvivia.core.persistent.StoreRegistry.register("app_end_time", new AppEndTimeStore(preferences));
        ralvivia.core.persistent.StoreRegistry.register("events_login_id", new EventsLoginIdStore(preferences));
        ralvivia.core.persistent.StoreRegistry.register("sub_process_flush_data", new SubProcessFlushStore(preferences));
    }

    /**
     * The result is untyped, so the caller casts it to the store registered under that key, e.g.
     * AppStartTimeStore for app_start_time.
     */
    public static Object getStore(String key) {
        return ralvivia.core.persistent.StoreRegistry.get(key);
    }
}
