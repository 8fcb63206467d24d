package ralvivia.core.persistent;

import android.content.SharedPreferences;

/**
 * One value the SDK keeps across launches, under its key in the SDK's preferences. It is read
 * once and then served from memory; set() writes it back (null removes it).
 */
public abstract class PersistentValue<T> {

    private final SharedPreferences preferences;
    private final String key;
    private T value;
    private boolean loaded;

    protected PersistentValue(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public synchronized T get() {
        if (!loaded) {
            value = decode(preferences.getString(key, null));
            loaded = true;
            if (value == null) {
                value = create();
                if (value != null) {
                    write(value);
                }
            }
        }
        return value;
    }

    public synchronized void set(T value) {
        this.value = value;
        this.loaded = true;
        write(value);
    }

    private void write(T value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, encode(value));
        }
        editor.apply();
    }

    /**
     * The value stored as stored (null when nothing is stored, giving {@link #create()}).
     */
    protected abstract T decode(String stored);

    protected String encode(T value) {
        return String.valueOf(value);
    }

    /**
     * The value to start with when nothing is stored; null keeps nothing.
     */
    protected T create() {
        return null;
    }

    /** Shared decoders of the stores. */
    protected static Boolean decodeBoolean(String stored, boolean fallback) {
        return stored == null ? fallback : Boolean.valueOf(stored);
    }

    protected static Long decodeLong(String stored, long fallback) {
        if (stored == null) {
            return fallback;
        }
        try {
            return Long.valueOf(stored);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
