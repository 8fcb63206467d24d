package app.startup;

import com.dalsalia.sourceanalyticssdk.SourceDataAPI;
import com.renviren.btjyv.app.LBApplication;

import app.push.PushTokenManager;

/**
 * Starts the services that may only run once the user has agreed to the notice (the launch
 * screen calls it after the agreement).
 */
public class AppInitializer {
    /**
     * Where the analytics SDK posts its events; the app's backend setting redirects this host
     * (see ralvivia.core.EventDispatcher.resolveUrl).
     */
    public static final String ANALYTICS_SERVER_URL = "https://analytics.example/sa?project=btjyv";

    public static void initSdks() {
        // Launch, quit and page views are tracked from here on and flushed to the server.
        SourceDataAPI analytics = SourceDataAPI.sharedInstance(LBApplication.getAppContext(),
                ANALYTICS_SERVER_URL, SourceDataAPI.DebugMode.DEBUG_OFF);
        analytics.enableAutoTrackTypes(SourceDataAPI.AUTO_TRACK_APP_LAUNCH | SourceDataAPI.AUTO_TRACK_APP_QUIT
                | SourceDataAPI.AUTO_TRACK_PAGE_VIEW);
        // Hands the vendor push token, once one was given, to the IM offline push.
        PushTokenManager.getInstance().updateOfflinePushToken();
    }
}
