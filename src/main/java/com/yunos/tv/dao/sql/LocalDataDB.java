/*
 * A SQLite store of the app's local lists, reached through the singleton that get() creates
 * lazily. All tables share one schema keyed by item_key, and each row carries its object as JSON
 * written and read with GSON. put inserts or replaces by key, query and getOne read objects back
 * newest first by item_time, and delete removes rows by a selection. Every operation catches
 * database errors, logs them and returns false, an empty list or 0 instead of throwing.
 */
package com.yunos.tv.dao.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.youku.android.mws.provider.OneService;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local data database: history (lastplay), favorites, reservations, catalog cache and
 * recently used apps. Every table has the same shape: a text key, a time, a flag, a group and the
 * row object stored as JSON.
 *
 * Objects are written with a Gson that keeps transient fields (the play state of a Program is
 * transient) and skips android.net.Uri values, which cannot be rebuilt from JSON.
 */
public final class LocalDataDB extends SQLiteOpenHelper {
    private static final String TAG = "LocalDataDB";
    private static final String DB_NAME = "yingshi_local_data.db";
    /**
     * onUpgrade only reruns onCreate, so raising this adds tables that are missing but leaves
     * existing tables and their columns as they are.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_LASTPLAY = "lastplay";
    public static final String TABLE_FAVOR = "favor";
    public static final String TABLE_PROGRAM_RESERVATION = "program_reservation";
    public static final String TABLE_LIVE_RESERVATION = "live_reservation";
    public static final String TABLE_CATALOG = "catalog_list";
    public static final String TABLE_APP_INSTALLED = "app_installed";

    /**
     * Each name listed here gets a table in onCreate; a table left out of this array is never
     * created.
     */
    private static final String[] TABLES = {TABLE_LASTPLAY, TABLE_FAVOR, TABLE_PROGRAM_RESERVATION,
            TABLE_LIVE_RESERVATION, TABLE_CATALOG, TABLE_APP_INSTALLED};

    public static final String COL_KEY = "item_key";
    public static final String COL_TIME = "item_time";
    public static final String COL_FLAG = "item_flag";
    public static final String COL_GROUP = "item_group";
    public static final String COL_JSON = "item_json";

    /** Gson keeping transient fields, skipping static fields and Uri values. */
    public static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC)
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Skips fields whose declared type is Uri or a subclass of it, so such fields
                    // come back null after a round trip.
                    return Uri.class.isAssignableFrom(f.getDeclaredClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // Also excludes the Uri type itself from serialization.
                    return Uri.class.isAssignableFrom(clazz);
                }
            })
            .create();

    /**
     * Volatile, so the double-checked locking in get publishes a fully built instance.
     */
    private static volatile LocalDataDB sInstance;

    public static LocalDataDB get() {
        if (sInstance == null) {
            synchronized (LocalDataDB.class) {
                if (sInstance == null) {
                    // The application context is preferred so the helper does not hold on to a
                    // shorter-lived context; the given context is used when it has none.
                    Context context = OneService.getAppCxt();
                    sInstance = new LocalDataDB(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    private LocalDataDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // item_key is the primary key, which the replace-on-conflict insert in put relies on.
            // Time and flag default to 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + COL_KEY + " TEXT PRIMARY KEY, "
                    + COL_TIME + " INTEGER DEFAULT 0, " + COL_FLAG + " INTEGER DEFAULT 0, "
                    + COL_GROUP + " TEXT, " + COL_JSON + " TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns CREATE TABLE IF NOT EXISTS, so no data is dropped or migrated.
        onCreate(db);
    }

    // ------------------------------------------------------------------ generic access

    /** Inserts or replaces one row; returns false on a database error. */
    public boolean put(String table, String key, long time, int flag, String group, Object value) {
        // A null key is refused before the database is touched.
        if (key == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put(COL_KEY, key);
        cv.put(COL_TIME, time);
        cv.put(COL_FLAG, flag);
        cv.put(COL_GROUP, group);
        // A null value stores a NULL JSON column. query skips such rows, so the row exists but is
        // never returned.
        cv.put(COL_JSON, value == null ? null : GSON.toJson(value));
        try {
            // CONFLICT_REPLACE removes the old row with the same key and inserts this one, so
            // every column is replaced. The insert returns -1 on failure.
            return getWritableDatabase().insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Log.w(TAG, "put " + table + " failed", e);
            return false;
        }
    }

    /** The row stored under key, or null. */
    public <T> T getOne(String table, String key, Class<T> type) {
        // Matches on the primary key, so at most one row can match.
        List<T> list = query(table, COL_KEY + "=?", new String[]{key}, 1, type);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Rows matching the selection (null for all), newest first, at most limit rows (limit <= 0:
     * no limit). Rows whose JSON cannot be read are skipped. Never null.
     */
    public <T> List<T> query(String table, String selection, String[] args, int limit, Class<T> type) {
        List<T> out = new ArrayList<T>();
        Cursor c = null;
        try {
            c = getReadableDatabase().query(table, new String[]{COL_JSON}, selection, args, null, null,
                    COL_TIME + " DESC", limit > 0 ? String.valueOf(limit) : null);
            while (c.moveToNext()) {
                String json = c.getString(0);
                if (json == null) {
                    continue;
                }
                try {
                    // Gson returns null for the JSON text "null". Such rows and unreadable rows
                    // are dropped without failing the whole query.
                    T item = GSON.fromJson(json, type);
                    if (item != null) {
                        out.add(item);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "bad row in " + table, e);
                }
            }
        } catch (Exception e) {
            // A failure partway through returns the rows read so far.
            Log.w(TAG, "query " + table + " failed", e);
        } finally {
            // The cursor is closed in every case; it stays null only when the query itself failed.
            if (c != null) {
                c.close();
            }
        }
        return out;
    }

    /** Deletes the rows matching the selection (null: all rows); returns the count, 0 on error. */
    public int delete(String table, String selection, String[] args) {
        try {
            // A null selection deletes every row of the table.
            return getWritableDatabase().delete(table, selection, args);
        } catch (Exception e) {
            Log.w(TAG, "delete " + table + " failed", e);
            return 0;
        }
    }
}
