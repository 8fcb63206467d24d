package app.util2;

/**
 * State of the signed-in session that screens reset on login.
 */
public class AppResourceManager {
    public static boolean loggedIn;
}
