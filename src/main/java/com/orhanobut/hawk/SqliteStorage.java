/*
 * Keeps Hawk's key-value pairs as rows of one SQLite table, keyed by name; put overwrites, get
 * reads back the stored text, and count and contains count rows.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hawk storage kept in an SQLite database: one row per key in table "hawk", holding the text Hawk
 * hands over (already converted and encrypted).
 */
public class SqliteStorage extends SQLiteOpenHelper implements Storage {

    public SqliteStorage(Context context, String dbName) {
        // Database version 1, so onUpgrade, which is empty, never has work to do.
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hawk (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public <T> boolean put(String key, T value) {
        // INSERT OR REPLACE on the primary key overwrites an existing key's row; a null value is
        // stored as the text "null". It returns true whether or not the write changed anything.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO hawk (name, value) VALUES (?, ?)",
                new Object[]{key, String.valueOf(value)});
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM hawk WHERE name = ?", new String[]{key});
        try {
            // The stored value is always a String, so the unchecked cast fails only at a caller's
            // assignment to another type; a missing key gives null, and finally closes the cursor
            // either way.
            return cursor.moveToFirst() ? (T) cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean delete(String key) {
        // Returns true whether or not a row with that key existed.
        getWritableDatabase().delete("hawk", "name = ?", new String[]{key});
        return true;
    }

    @Override
    public boolean deleteAll() {
        getWritableDatabase().delete("hawk", null, null);
        return true;
    }

    @Override
    public long count() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "hawk");
    }

    @Override
    public boolean contains(String key) {
        // The name is the primary key, so the count is 0 or 1.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "hawk", "name = ?", new String[]{key}) > 0;
    }
}
