/*
 * Lets the SDK share one event store and a set of small state values through URIs under
 * "<package>.SourceDataContentProvider". onCreate registers the URI paths, creates the event
 * database helper, copies rows out of a legacy database named after the package, and then fetches
 * typed stores from StoreRegistry. insert, query and delete dispatch on the matched URI: events
 * and t_channel go to SQLite tables, and the other codes each name one value held in a field or a
 * store. Such a value is read back as a one-row MatrixCursor. A shared enabled flag is cleared by
 * SQLite failures, after which the insert, query, delete and bulkInsert entry points return early.
 */
package com.dalsalia.sourceanalyticssdk.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.io.File;

import ralvivia.core.SdkLogger;
import lib.sourceanalytics.core.storage.EventDatabaseHelper;
import lib.sourceanalytics.core.storage.LegacyEventDatabase;
import lib.sourceanalytics.core.storage.StoreRegistry;
import lib.sourceanalytics.core.storage.stores.AppEndDataStore;
import lib.sourceanalytics.core.storage.stores.AppEndTimeStore;
import lib.sourceanalytics.core.storage.stores.AppStartTimeStore;
import lib.sourceanalytics.core.storage.stores.EventsLoginIdStore;
import lib.sourceanalytics.core.storage.stores.SubProcessFlushStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class SourceDataContentProvider extends ContentProvider {
    /**
     * Codes returned by URI_MATCHER; 1 and 8 name SQLite tables, and the rest name single values
     * handled by queryStoredValue and applyStoredValue.
     */
    public static final int URI_EVENTS = 1;
    public static final int URI_ACTIVITY_STARTED_COUNT = 2;
    public static final int URI_APP_START_TIME = 3;
    public static final int URI_APP_END_DATA = 4;
    public static final int URI_APP_END_TIME = 5;
    public static final int URI_SESSION_INTERVAL_TIME = 6;
    public static final int URI_EVENTS_LOGIN_ID = 7;
    public static final int URI_T_CHANNEL = 8;
    public static final int URI_SUB_PROCESS_FLUSH_DATA = 9;
    public static final int URI_FIRST_PROCESS_START = 10;

    /**
     * 数据库是否可用
     */
    public boolean enabled = true;

    /**
     * Static, so it is shared by every instance, and each onCreate call adds its paths to it.
     */
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    public ContentResolver contentResolver;
    public EventDatabaseHelper databaseHelper;

    public AppEndDataStore appEndDataStore;
    public AppStartTimeStore appStartTimeStore;
    public AppEndTimeStore appEndTimeStore;
    public EventsLoginIdStore eventsLoginIdStore;
    public SubProcessFlushStore subProcessFlushStore;

    /**
     * These three values live only in fields of this provider, not in a store, so they start again
     * from these defaults (true, 0 and 60 * 1000 = 60000) when the provider is recreated.
     */
    public boolean firstProcessStart = true;
    public int activityStartedCount = 0;
    public int sessionIntervalTime = 60 * 1000;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            // Used only if getApplicationContext() throws UnsupportedOperationException; both the
            // authority and the legacy database name derive from it.
            String packageName = "com.example.sourceanalyticssdk.test";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (UnsupportedOperationException e) {
                // 保留默认包名
            }
            String authority = packageName + ".SourceDataContentProvider";
            contentResolver = context.getContentResolver();
            URI_MATCHER.addURI(authority, "events", URI_EVENTS);

            URI_MATCHER.addURI(authority, "activity_started_count", URI_ACTIVITY_STARTED_COUNT);
            URI_MATCHER.addURI(authority, "app_start_time", URI_APP_START_TIME);
            URI_MATCHER.addURI(authority, "app_end_data", URI_APP_END_DATA);
            URI_MATCHER.addURI(authority, "app_end_time", URI_APP_END_TIME);
            URI_MATCHER.addURI(authority, "session_interval_time", URI_SESSION_INTERVAL_TIME);
            URI_MATCHER.addURI(authority, "events_login_id", URI_EVENTS_LOGIN_ID);
            URI_MATCHER.addURI(authority, "t_channel", URI_T_CHANNEL);
            URI_MATCHER.addURI(authority, "sub_process_flush_data", URI_SUB_PROCESS_FLUSH_DATA);
            URI_MATCHER.addURI(authority, "first_process_start", URI_FIRST_PROCESS_START);

            databaseHelper = new EventDatabaseHelper(context);

            // Migrate DB file if it exists
            try {
                // The legacy database file carries the package name itself.
                File dbFile = context.getDatabasePath(packageName);
                if (dbFile.exists()) {
                    LegacyEventDatabase oldDatabase = new LegacyEventDatabase(context, packageName);
                    JSONArray oldEvents = oldDatabase.readAll();
                    for (int i = 0; i < oldEvents.length(); i++) {
                        // Only the data and created_at strings of each legacy row are copied, one
                        // insert per row.
                        JSONObject obj = oldEvents.getJSONObject(i);
                        ContentValues values = new ContentValues();
                        values.put("data", obj.getString("data"));
                        values.put("created_at", obj.getString("created_at"));
                        try {
                            SQLiteDatabase database = databaseHelper.getWritableDatabase();
                            database.insert("events", "_id", values);
                        } catch (SQLiteException e) {
                            // A failed insert disables the provider, but the loop still goes on
                            // through the remaining rows.
                            enabled = false;
                            SdkLogger.logException(e);
                        }
                    }
                }
                // The legacy file is deleted only if enabled stayed true, so a failed copy leaves
                // the old file in place.
                if (enabled) {
                    context.deleteDatabase(packageName);
                }
            } catch (Exception e) {
                // A JSONException from reading a legacy row also lands here, which skips the
                // deletion above.
                SdkLogger.logException(e);
            }
            // 初始化通用模块
            StoreRegistry.init(context);
            appEndDataStore = (AppEndDataStore) StoreRegistry.getStore("app_end_data");
            appStartTimeStore = (AppStartTimeStore) StoreRegistry.getStore("app_start_time");
            appEndTimeStore = (AppEndTimeStore) StoreRegistry.getStore("app_end_time");
            eventsLoginIdStore = (EventsLoginIdStore) StoreRegistry.getStore("events_login_id");
            subProcessFlushStore = (SubProcessFlushStore) StoreRegistry.getStore("sub_process_flush_data");
        }

        return true;
    }

    /*
        bulkInsert 多条插入数据操作
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Each row goes through insert(uri, ...), so it is routed and checked exactly as a single
        // call would be; the return value is values.length even when insert skips a row.
        if (!enabled) return 0;

        SQLiteDatabase database = null;
        int size = 0;
        try {
            try {
                database = databaseHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                enabled = false;
                SdkLogger.logException(e);
                return 0;
            }
            // Wraps the per-row inserts in one transaction; if an exception escapes the loop,
            // finally ends it without the success mark and the batch rolls back.
            database.beginTransaction();
            size = values.length;
            for (int i = 0; i < size; i++) {
                insert(uri, values[i]);
            }
            database.setTransactionSuccessful();
        } finally {
            if (database != null) database.endTransaction();
        }
        return size;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!enabled) return 0;
        try {
            // Only URI_EVENTS deletes anything; any other code leaves count at 0.
            int match = URI_MATCHER.match(uri);
            int count = 0;
            switch (match) {
                case URI_EVENTS:
                    try {
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        count = db.delete("events", selection, selectionArgs);
                    } catch (SQLiteException e) {
                        enabled = false;
                        SdkLogger.logException(e);
                        count = 0;
                    }
                    break;
            }
            return count;
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // When disabled, or when values is null or empty, the input uri comes back unchanged and
        // nothing is written.
        if (!enabled) return uri;
        if (values == null) return uri;
        if (values.size() == 0) {
            return uri;
        }

        try {
            Uri result = uri;
            int match = URI_MATCHER.match(uri);
            switch (match) {
                case URI_EVENTS:
                    result = insertEvent(uri, values);
                    break;
                case URI_T_CHANNEL:
                    result = insertChannelEvent(uri, values);
                    break;
                default:
                    // Every other code, including NO_MATCH (-1), goes to applyStoredValue, whose
                    // default branch ignores it.
                    applyStoredValue(match, uri, values);
                    break;
            }
            return result;
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (!enabled) return null;
        try {
            Cursor result = null;
            int match = URI_MATCHER.match(uri);
            switch (match) {
                case URI_EVENTS:
                    result = queryTable("events", projection, selection, selectionArgs, sortOrder);
                    break;
                case URI_T_CHANNEL:
                    result = queryTable("t_channel", projection, selection, selectionArgs, sortOrder);
                    break;

                default:
                    // An unmatched URI also lands here and gets a one-row cursor whose column name
                    // and value are null.
                    result = queryStoredValue(match);
                    break;
            }

            return result;
        } catch (Exception e) {
            SdkLogger.logException(e);
        }

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Updates are not applied through this provider; every call reports 0 rows.
        return 0;
    }

    private Cursor queryTable(String table, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            // Reads also open the database for writing, so a failure to open it disables the
            // provider and this returns a null cursor.
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            cursor = database.query(table, projection, selection, selectionArgs, null, null,
                    sortOrder);
        } catch (SQLiteException e) {
            enabled = false;
            SdkLogger.logException(e);
        }
        return cursor;
    }

    /**
     * Wraps one value in a single-column, single-row cursor. Example: URI_FIRST_PROCESS_START with
     * firstProcessStart true gives column "first_process_start" holding 1.
     */
    private Cursor queryStoredValue(int match) {
        Object value = null;
        String column = null;
        switch (match) {
            case URI_ACTIVITY_STARTED_COUNT:
                value = activityStartedCount;
                column = "activity_started_count";
                break;
            case URI_APP_START_TIME:
                value = appStartTimeStore.get();
                column = "app_start_time";
                break;
            case URI_APP_END_DATA:
                value = appEndDataStore.get();
                column = "app_end_data";
                break;
            case URI_APP_END_TIME:
                value = appEndTimeStore.get();
                column = "app_end_time";
                break;
            case URI_SESSION_INTERVAL_TIME:
                value = sessionIntervalTime;
                column = "session_interval_time";
                break;
            case URI_EVENTS_LOGIN_ID:
                value = eventsLoginIdStore.get();
                column = "events_login_id";
                break;
            case URI_FIRST_PROCESS_START:
                value = firstProcessStart ? 1 : 0;
                column = "first_process_start";
                break;
            case URI_SUB_PROCESS_FLUSH_DATA:
                /*
                    返回当前标记，未设置时同时将其置位
                 */
                synchronized (SourceDataContentProvider.class) {
                    Boolean subProcessFlush = subProcessFlushStore.get();
                    if (subProcessFlush) {
                        value = 1;
                    } else {
                        value = 0;
                        subProcessFlushStore.set(true);
                    }
                    column = "sub_process_flush_data";
                }
                break;
            default:
                break;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{column});
        cursor.addRow(new Object[]{value});
        return cursor;
    }


    private void applyStoredValue(int match, Uri uri, ContentValues values) {
        switch (match) {
            case URI_ACTIVITY_STARTED_COUNT:
                // getAsInteger returns an Integer; if the key is missing, unboxing it into the int
                // field throws NullPointerException, which insert catches and logs.
                activityStartedCount = values.getAsInteger("activity_started_count");
                break;

            case URI_APP_START_TIME:
                appStartTimeStore.set(values.getAsLong("app_start_time"));
                break;
            case URI_APP_END_DATA:
                appEndDataStore.set(values.getAsString("app_end_data"));
                break;
            case URI_APP_END_TIME:
                appEndTimeStore.set(values.getAsLong("app_end_time"));
                break;
            case URI_SESSION_INTERVAL_TIME:
                sessionIntervalTime = values.getAsInteger("session_interval_time");
                // Of all the stored values, only a change to the session interval notifies
                // observers of this uri.
                contentResolver.notifyChange(uri, null);
                break;
            case URI_EVENTS_LOGIN_ID:
                eventsLoginIdStore.set(values.getAsString("events_login_id"));
                break;
            case URI_SUB_PROCESS_FLUSH_DATA:
                subProcessFlushStore.set(values.getAsBoolean("sub_process_flush_data"));
                break;
            case URI_FIRST_PROCESS_START:
                firstProcessStart = values.getAsBoolean("first_process_start");
                break;
            default:
                break;
        }
    }

    private Uri insertEvent(Uri uri, ContentValues values) {
        SQLiteDatabase database;
        try {
            database = databaseHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            enabled = false;
            SdkLogger.logException(e);
            return uri;
        }
        long id = -1;
        // A row is written only when both data and created_at are present; the new row id is
        // appended to the uri, as in events/42, and a failed insert appends -1.
        if (values.containsKey("data") && values.containsKey("created_at")) {
            id = database.insert("events", "_id", values);
            uri = ContentUris.withAppendedId(uri, id);
        }
        return uri;
    }

    private Uri insertChannelEvent(Uri uri, ContentValues values) {
        SQLiteDatabase database;
        try {
            database = databaseHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            enabled = false;
            SdkLogger.logException(e);
            return uri;
        }
        long id = -1;
        if (values.containsKey("event_name") && values.containsKey("result")) {
            // CONFLICT_REPLACE makes a row that clashes with a uniqueness constraint on t_channel
            // replace the old row instead of failing; both event_name and result must be present.
            id = database.insertWithOnConflict("t_channel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            uri = ContentUris.withAppendedId(uri, id);
        }
        return uri;
    }

}
