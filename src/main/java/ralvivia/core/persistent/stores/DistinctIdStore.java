/*
 * Keeps a random UUID string as this install's anonymous id. The stored text is used as is, and
 * when nothing is stored, get() makes a new id and writes it back.
 */
package ralvivia.core.persistent.stores;

import android.content.SharedPreferences;

import java.util.UUID;

import ralvivia.core.persistent.PersistentValue;

/**
 * The anonymous id of this install, made on first use.
 */
public class DistinctIdStore extends PersistentValue<String> {

    public DistinctIdStore(SharedPreferences preferences) {
        super(preferences, "events_distinct_id");
    }

    @Override
    protected String decode(String stored) {
        return stored;
    }

    @Override
    protected String create() {
        return UUID.randomUUID().toString();
    }
}
