package lib.sourceanalytics.core.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import ralvivia.core.SdkLogger;

/**
 * The event database of older SDK versions (named after the package), read once so its events
 * can move to {@link EventDatabaseHelper}'s.
 */
public class LegacyEventDatabase {

    private final File databaseFile;

    public LegacyEventDatabase(Context context, String databaseName) {
        this.databaseFile = context.getDatabasePath(databaseName);
    }

    /**
     * Every old event, oldest first, as {"data": ..., "created_at": ...}; empty when the old
     * database has none or can't be read.
     */
    public JSONArray readAll() {
        JSONArray events = new JSONArray();
        if (!databaseFile.exists()) {
            return events;
        }
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor cursor = database.query("events", new String[]{"data", "created_at"}, null, null,
                    null, null, "created_at ASC")) {
                while (cursor.moveToNext()) {
                    JSONObject event = new JSONObject();
                    event.put("data", cursor.getString(0));
                    event.put("created_at", cursor.getString(1));
                    events.put(event);
                }
            }
        } catch (SQLiteException | JSONException e) {
            SdkLogger.logException(e);
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return events;
    }
}
