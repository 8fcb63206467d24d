package app.util2;

/**
 * State of the signed-in session that screens reset on login.
 */
public class AppResourceManager {
    public static boolean loggedIn;

    private static final AppResourceManager INSTANCE = new AppResourceManager();

    /**
     * Set when the user's tasks or verifications changed and the session's data should be
     * reloaded; cleared when the screen that reads it closes.
     */
    public boolean stale;

    public static AppResourceManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        stale = true;
    }

    public void clear() {
        stale = false;
    }
}
