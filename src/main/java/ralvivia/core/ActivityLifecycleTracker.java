/*
 * Counts started activities to tell when the app as a whole comes to the front (the count goes
 * from 0 to 1) and when it leaves (1 to 0), and turns those two edges and each resume into SDK
 * calls and events. onAppEnd stamps backgroundSince, and the next onAppStart reads it to decide
 * whether the session is renewed. Lifecycle callbacks run on the main thread, so the counters
 * carry no locking.
 */
package ralvivia.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalsalia.sourceanalyticssdk.AopConstants;
import com.dalsalia.sourceanalyticssdk.SourceDataAPI;
import com.dalsalia.sourceanalyticssdk.remote.BaseSourceDataSDKRemoteManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ralvivia.core.persistent.PersistentStore;
import ralvivia.core.persistent.stores.FirstDayStore;
import ralvivia.core.persistent.stores.FirstStartStore;
import ralvivia.core.runtime.tracker.RuntimeTracker;

/**
 * Follows the app's activities for the SDK: when the first one starts the app is launched (event
 * AL, a new session after a pause longer than SESSION_INTERVAL_MS, the install on the very first
 * start), each resumed screen is a page view (PV), and when the last one stops the app quits (AQ,
 * with the time it was in front), and the recorded events are flushed. Each auto-tracked event is
 * tracked only when its SourceDataAPI.AUTO_TRACK_* type is on.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /** A pause longer than this starts a new session. */
    public static final long SESSION_INTERVAL_MS = 30 * 1000;

    private final SourceDataAPI api;
    private final FirstStartStore firstStartStore;
    private final FirstDayStore firstDayStore;
    private final Context context;
    private int startedCount;
    /**
     * -1 means the app hasn't gone to the background since this tracker was made, so the first
     * start is never a resume; otherwise this holds elapsedRealtime in ms.
     */
    private long backgroundSince = -1;
    /**
     * Ensures the remote config is pulled at most once per tracker, on the first app start that
     * has a remote manager.
     */
    private boolean remoteConfigPulled;

    public ActivityLifecycleTracker(SourceDataAPI api, FirstStartStore firstStartStore, FirstDayStore firstDayStore, Context context) {
        this.api = api;
        this.firstStartStore = firstStartStore;
        this.firstDayStore = firstDayStore;
        this.context = context.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the step from 0 to 1 is an app start;
        // when moving between screens Android starts the next activity before stopping the
        // previous one, so the count stays above 0.
        if (startedCount++ == 0) {
            onAppStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!api.isAutoTrackTypeEnabled(SourceDataAPI.AUTO_TRACK_PAGE_VIEW)) {
            return;
        }
        try {
            // Page views use the plain screen_name and screen_title keys, and event_id holds
            // getName, which writes nested classes with a $.
            JSONObject properties = screenOf(activity, "screen_name", "screen_title");
            properties.put("event_id", activity.getClass().getName());
            api.trackAsync(AopConstants.EVENT_PAGE_VIEW, properties);
        } catch (JSONException e) {
            SdkLogger.logException(e);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps a stop with no matching start from pushing the count below 0 and firing
        // a second app end.
        if (startedCount > 0 && --startedCount == 0) {
            onAppEnd(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void onAppStart(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        boolean resumeFromBackground = backgroundSince >= 0;
        // For example, stopped at 100000 ms and started again at 135000 ms: 35000 > 30000, so the
        // session seed is renewed; a restart at 125000 ms keeps the seed.
        if (resumeFromBackground && now - backgroundSince > SESSION_INTERVAL_MS && PersistentStore.getInstance() != null) {
            PersistentStore.getInstance().renewSessionSeed();
        }
        api.onAppBecomeActive();
        RuntimeTracker runtimeTracker = api.runtimeTracker;
        if (runtimeTracker != null) {
            runtimeTracker.onForeground(now);
        }
        // The first-day date is written only while none is saved, as a local yyyy-MM-dd string.
        if (firstDayStore != null && firstDayStore.getSavedDay() == null) {
            firstDayStore.set(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        }
        // The first-start flag is cleared before the install is tracked, so later starts don't
        // report the install again.
        if (firstStartStore != null && Boolean.TRUE.equals(firstStartStore.get())) {
            firstStartStore.set(false);
            api.trackAppInstall();
        }
        // The launch is tracked even with launch auto-tracking off while StartupHelper reports the
        // SDK started.
        if (api.isAutoTrackTypeEnabled(SourceDataAPI.AUTO_TRACK_APP_LAUNCH) || StartupHelper.isStarted()) {
            try {
                JSONObject properties = screenOf(activity, AopConstants.SCREEN_NAME, AopConstants.TITLE);
                properties.put("$resume_from_background", resumeFromBackground);
                // event_time is wall-clock ms, while the session and duration arithmetic uses
                // elapsedRealtime, which system clock changes don't move.
                properties.put("event_time", System.currentTimeMillis());
                api.trackAsync(AopConstants.EVENT_APP_LAUNCH, properties);
            } catch (JSONException e) {
                SdkLogger.logException(e);
            }
        }
        BaseSourceDataSDKRemoteManager remoteManager = api.getRemoteManager();
        if (!remoteConfigPulled && remoteManager != null) {
            remoteConfigPulled = true;
            remoteManager.pullSdkRemoteConfig();
        }
    }

    private void onAppEnd(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        backgroundSince = now;
        // The duration stays 0 without a runtime tracker; otherwise it is whatever onBackground
        // reports for the foreground span ending now.
        long duration = 0;
        RuntimeTracker runtimeTracker = api.runtimeTracker;
        if (runtimeTracker != null) {
            duration = runtimeTracker.onBackground(now);
        }
        api.onAppEnterBackground();
        if (api.isAutoTrackTypeEnabled(SourceDataAPI.AUTO_TRACK_APP_QUIT)) {
            try {
                JSONObject properties = screenOf(activity, "screen_name", "screen_title");
                properties.put("event_duration", duration);
                properties.put("event_time", System.currentTimeMillis());
                api.trackAsync(AopConstants.EVENT_APP_QUIT, properties);
            } catch (JSONException e) {
                SdkLogger.logException(e);
            }
        }
        // The app flushes on every app end, so recorded events are sent while the process may
        // still live in the background.
        api.flush();
    }

    private static JSONObject screenOf(Activity activity, String nameKey, String titleKey) throws JSONException {
        JSONObject properties = new JSONObject();
        // For a class without a canonical name the value is null, and org.json's put then leaves
        // the key out; the title is added only when it is non-empty.
        properties.put(nameKey, activity.getClass().getCanonicalName());
        CharSequence title = activity.getTitle();
        if (!TextUtils.isEmpty(title)) {
            properties.put(titleKey, title.toString());
        }
        return properties;
    }
}
