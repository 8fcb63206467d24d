/*
 * Keeps one row per source url in a SQLite table with its length and mime type. HttpUrlSource
 * reads a row when it is built and writes one after each open. get looks a url up, put updates an
 * existing row or inserts a new one, and release closes the helper's database.
 */
package com.renviren.btjyv.helper.videocache.sourcestorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renviren.btjyv.helper.videocache.SourceInfo;

/**
 * Keeps each source's length and mime type in a small database, so a partly cached video can be
 * answered again after the app restarts.
 */
public class DatabaseSourceInfoStorage extends SQLiteOpenHelper implements SourceInfoStorage {

    private static final String TABLE = "SourceInfo";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_LENGTH = "length";
    private static final String COLUMN_MIME = "mime";
    private static final String[] ALL_COLUMNS = new String[]{COLUMN_ID, COLUMN_URL, COLUMN_LENGTH, COLUMN_MIME};
    /**
     * url has no unique constraint in the schema; put keeps it to one row per url by looking the
     * url up first.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + COLUMN_URL + " TEXT NOT NULL,"
            + COLUMN_MIME + " TEXT,"
            + COLUMN_LENGTH + " INTEGER);";

    public DatabaseSourceInfoStorage(Context context) {
        // Version 1 of the database file; onCreate builds the table the first time the file is
        // opened.
        super(context, "video-cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new IllegalStateException("Should not be called. There is no any migration");
    }

    @Override
    public synchronized SourceInfo get(String url) {
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = getReadableDatabase().query(TABLE, ALL_COLUMNS, COLUMN_URL + "=?",
                new String[]{url}, null, null, null)) {
            // Only the first matching row is read. null means the url was never stored.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return new SourceInfo(
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URL)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_LENGTH)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MIME)));
        }
    }

    @Override
    public synchronized void put(String url, SourceInfo sourceInfo) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, sourceInfo.url);
        values.put(COLUMN_LENGTH, sourceInfo.length);
        values.put(COLUMN_MIME, sourceInfo.mime);
        SQLiteDatabase database = getWritableDatabase();
        // The row is matched by the url argument while the stored url comes from sourceInfo.url;
        // HttpUrlSource passes sourceInfo.url for both.
        if (get(url) != null) {
            database.update(TABLE, values, COLUMN_URL + "=?", new String[]{url});
        } else {
            database.insert(TABLE, null, values);
        }
    }

    @Override
    public void release() {
        // SQLiteOpenHelper.close closes the database if it is open.
        close();
    }
}
