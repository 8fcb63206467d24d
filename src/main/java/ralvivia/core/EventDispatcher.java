package ralvivia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.dalsalia.sourceanalyticssdk.SourceDataAPI;
import com.renviren.btjyv.net.RetrofitUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lib.sourceanalytics.core.storage.EventDatabaseHelper;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Records each tracked event in the SDK's event database and flushes the recorded events to the
 * server URL: at once in the debug modes or when flushBulkSize events wait, else after
 * flushInterval. A flush posts the events oldest first, as a JSON array, in batches of 50, and
 * deletes each batch once the server took it (HTTP 2xx); a failed batch stays for the next flush.
 * When the app's backend setting is on (RetrofitUtils.BACKEND_PROPERTY), a server URL on a remote
 * host is posted to that base URL instead, keeping its path.
 */
public class EventDispatcher {

    private static final String TAG = "SD.EventDispatcher";
    private static final int FLUSH_BATCH_SIZE = 50;
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final Map<Context, EventDispatcher> instances = new HashMap<>();
    private static OkHttpClient httpClient;

    private final Context context;
    private final SourceDataAPI api;
    private final EventDatabaseHelper databaseHelper;
    private final ScheduledExecutorService worker;
    private ScheduledFuture<?> scheduledFlush;

    private EventDispatcher(Context context, SourceDataAPI api) {
        this.context = context;
        this.api = api;
        this.databaseHelper = new EventDatabaseHelper(context);
        this.worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "SD.EventDispatcher");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static EventDispatcher create(Context context, SourceDataAPI api) {
        synchronized (instances) {
            Context appContext = context.getApplicationContext();
            EventDispatcher dispatcher = instances.get(appContext);
            if (dispatcher == null || dispatcher.api != api) {
                dispatcher = new EventDispatcher(appContext, api);
                instances.put(appContext, dispatcher);
            }
            return dispatcher;
        }
    }

    /**
     * Records the event (type is the EventType's name, for the log) and flushes when it is time.
     */
    public void dispatch(String type, JSONObject event) {
        if (event == null) {
            return;
        }
        try {
            long count = record(event);
            SdkLogger.debug(TAG, "recorded " + type + " event, " + count + " waiting");
            SdkConfig config = SourceDataClient.getConfig();
            if (api.getDebugMode() != SourceDataAPI.DebugMode.DEBUG_OFF
                    || (config != null && count >= config.flushBulkSize)) {
                flush();
            } else {
                scheduleFlush(config != null && config.flushInterval > 0 ? config.flushInterval : 15000);
            }
        } catch (SQLiteException e) {
            SdkLogger.logException(e);
        }
    }

    /**
     * Posts every recorded event now (on the dispatcher's thread).
     */
    public void flush() {
        synchronized (this) {
            if (scheduledFlush != null) {
                scheduledFlush.cancel(false);
                scheduledFlush = null;
            }
        }
        worker.execute(this::sendData);
    }

    private synchronized void scheduleFlush(long delayMs) {
        if (scheduledFlush == null || scheduledFlush.isDone()) {
            scheduledFlush = worker.schedule(this::sendData, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    private long record(JSONObject event) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data", event.toString());
        values.put("created_at", System.currentTimeMillis());
        database.insert("events", "_id", values);
        dropOldestIfTooLarge(database);
        return DatabaseUtils.queryNumEntries(database, "events");
    }

    private void dropOldestIfTooLarge(SQLiteDatabase database) {
        SdkConfig config = SourceDataClient.getConfig();
        File databaseFile = context.getDatabasePath(EventDatabaseHelper.DATABASE_NAME);
        if (config != null && config.maxCacheBytes > 0 && databaseFile.length() > config.maxCacheBytes
                && usedBytes(database) > config.maxCacheBytes) {
            database.execSQL("DELETE FROM events WHERE _id IN (SELECT _id FROM events ORDER BY _id LIMIT 100)");
        }
    }

    private static long usedBytes(SQLiteDatabase database) {
        long pages = DatabaseUtils.longForQuery(database, "PRAGMA page_count", null)
                - DatabaseUtils.longForQuery(database, "PRAGMA freelist_count", null);
        return pages * database.getPageSize();
    }

    private void sendData() {
        try {
            String url = resolveUrl(api.serverUrl);
            if (url == null) {
                SdkLogger.info(TAG, "no server url, events stay recorded");
                return;
            }
            while (true) {
                JSONArray batch = new JSONArray();
                long lastId = -1;
                int rows = 0;
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                try (Cursor cursor = database.query("events", new String[]{"_id", "data"}, null, null,
                        null, null, "_id ASC", String.valueOf(FLUSH_BATCH_SIZE))) {
                    while (cursor.moveToNext()) {
                        lastId = cursor.getLong(0);
                        rows++;
                        try {
                            batch.put(new JSONObject(cursor.getString(1)));
                        } catch (JSONException e) {
                            // A record that no longer parses is dropped with its batch.
                            SdkLogger.logException(e);
                        }
                    }
                }
                if (lastId < 0) {
                    return;
                }
                if (!post(url, batch)) {
                    return;
                }
                database.delete("events", "_id <= ?", new String[]{String.valueOf(lastId)});
                api.flushTimes++;
                if (rows < FLUSH_BATCH_SIZE) {
                    return;
                }
            }
        } catch (RuntimeException e) {
            // The executor would swallow it; the events stay recorded for the next flush.
            SdkLogger.logException(e);
        }
    }

    private boolean post(String url, JSONArray batch) {
        Request.Builder request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(batch.toString(), JSON_TYPE));
        if (api.getDebugMode() == SourceDataAPI.DebugMode.DEBUG_ONLY) {
            // The server checks these events without importing them.
            request.header("Dry-Run", "true");
        }
        try (Response response = client().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                SdkLogger.info(TAG, "flush refused: HTTP " + response.code());
                return false;
            }
            SdkLogger.info(TAG, "flushed " + batch.length() + " events to " + url);
            return true;
        } catch (IOException e) {
            SdkLogger.info(TAG, "flush failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * The OkHttp client the SDK talks to its servers with.
     */
    public static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /** The URL to use for url, through the app's backend setting (RetrofitUtils.resolveUrl); null for an empty or non-http URL. */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return HttpUrl.parse(url) == null ? null : RetrofitUtils.resolveUrl(url);
    }
}
