package app.startup;

/**
 * Starts the services that may only run once the user has agreed to the notice (the launch
 * screen calls it after the agreement).
 */
public class AppInitializer {

    public static void initSdks() {
    }
}
