package ralvivia.core.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import ralvivia.core.report.Reporter;

/**
 * The SDK's own state across launches, in "&lt;package&gt;.sourcedata": whether this is the first
 * launch with the SDK, whether the app's auto-track and logging choices were stored, and the seed
 * of the current session's id.
 */
public class PersistentStore {

    private static final String KEY_LAUNCHED = "launched";
    private static final String KEY_AUTO_TRACK_STORED = "auto_track_stored";
    private static final String KEY_LOGGING_STORED = "logging_stored";
    private static final String KEY_SESSION_SEED = "session_seed";

    private static PersistentStore instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Reporter reporter;
    private final boolean firstLaunch;

    private PersistentStore(Context context, String packageName, Reporter reporter) {
        this.context = context;
        this.reporter = reporter;
        this.preferences = context.getSharedPreferences(packageName + ".sourcedata", Context.MODE_PRIVATE);
        this.firstLaunch = !preferences.getBoolean(KEY_LAUNCHED, false);
        if (firstLaunch) {
            preferences.edit().putBoolean(KEY_LAUNCHED, true).apply();
        }
    }

    /**
     * Once per process (again only for another application context).
     */
    public static synchronized void init(Context context, String packageName, Reporter reporter) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new PersistentStore(appContext, packageName, reporter);
        }
    }

    /**
     * Null before init().
     */
    public static synchronized PersistentStore getInstance() {
        return instance;
    }

    /**
     * True when no earlier launch of the app ran the SDK.
     */
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setAutoTrackStored(boolean stored) {
        preferences.edit().putBoolean(KEY_AUTO_TRACK_STORED, stored).apply();
    }

    public void setLoggingStored(boolean stored) {
        preferences.edit().putBoolean(KEY_LOGGING_STORED, stored).apply();
    }

    /**
     * The seed the session id is made from; the same until {@link #renewSessionSeed()}.
     */
    public synchronized String getSessionSeed() {
        String seed = preferences.getString(KEY_SESSION_SEED, null);
        if (seed == null) {
            seed = renewSessionSeed();
        }
        return seed;
    }

    /**
     * Starts a new session.
     */
    public synchronized String renewSessionSeed() {
        String seed = UUID.randomUUID().toString();
        try {
            preferences.edit().putString(KEY_SESSION_SEED, seed).apply();
        } catch (RuntimeException e) {
            if (reporter != null) {
                reporter.report("PersistentStore.renewSessionSeed", e);
            }
        }
        return seed;
    }
}
