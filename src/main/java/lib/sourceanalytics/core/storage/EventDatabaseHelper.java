package lib.sourceanalytics.core.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's event database: "events" holds each recorded event (its JSON in data, created_at in
 * ms) until it is flushed; "t_channel" remembers, per event name, whether its channel event was
 * sent.
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "sourcedata";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_EVENTS_TABLE = "CREATE TABLE events ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "data TEXT NOT NULL, "
            + "created_at INTEGER NOT NULL);";
    private static final String CREATE_EVENTS_INDEX = "CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);";
    private static final String CREATE_CHANNEL_TABLE = "CREATE TABLE t_channel ("
            + "event_name TEXT NOT NULL UNIQUE, "
            + "result TEXT NOT NULL);";

    public EventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_EVENTS_TABLE);
        db.execSQL(CREATE_EVENTS_INDEX);
        db.execSQL(CREATE_CHANNEL_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events");
        db.execSQL("DROP TABLE IF EXISTS t_channel");
        onCreate(db);
    }
}
