/*
 * Stores one SQLite row per message id, holding the pop interval, the last and first show times,
 * the day limits and the shown count. saveFatigueItem writes whole rows, updateFatigueCount bumps
 * a row in place, queryFatigueList reads all rows, and deleteFatigue drops one. Every access
 * method is synchronized on the shared instance, so calls from different threads run one after
 * another.
 */
package app.ott.message.handler.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.youku.message.data.entity.MessageFatigueItem;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The fatigue records of the pushed messages (how often and how long each may still be shown),
 * kept in a SQLite table by message id.
 */
public class FatigueDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "message_fatigue.db";
    public static final String TABLE = "fatigue";

    private static FatigueDatabase sInstance;

    /**
     * Created on first use with the application context, under the class lock, so two threads
     * cannot make two instances.
     */
    public static synchronized FatigueDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FatigueDatabase(HECinemaApplication.getAppContext());
        }
        return sInstance;
    }

    public FatigueDatabase(Context context) {
        // Schema version 1; raising it runs onUpgrade, which discards all records.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, pop_interval INTEGER, show_time INTEGER,"
                + " show_time_all INTEGER, days INTEGER, day_times INTEGER, current_times INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: the table is dropped and made again empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized List<MessageFatigueItem> queryFatigueList() {
        List<MessageFatigueItem> list = new ArrayList<>();
        // Reads every row, in no set order; an empty table gives an empty list.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                MessageFatigueItem item = new MessageFatigueItem();
                // getColumnIndexOrThrow throws when a column is missing rather than reading the
                // wrong one.
                item.id = c.getString(c.getColumnIndexOrThrow("id"));
                item.popInterval = c.getLong(c.getColumnIndexOrThrow("pop_interval"));
                item.showTime = c.getLong(c.getColumnIndexOrThrow("show_time"));
                item.showTimeAll = c.getLong(c.getColumnIndexOrThrow("show_time_all"));
                item.days = c.getInt(c.getColumnIndexOrThrow("days"));
                item.dayTimes = c.getInt(c.getColumnIndexOrThrow("day_times"));
                item.currentTimes = c.getInt(c.getColumnIndexOrThrow("current_times"));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Stores the record, replacing the one of the same id.
     */
    public synchronized void saveFatigueItem(MessageFatigueItem item) {
        // Records without an id are ignored, since id is the primary key.
        if (item == null || TextUtils.isEmpty(item.id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("pop_interval", item.popInterval);
        values.put("show_time", item.showTime);
        values.put("show_time_all", item.showTimeAll);
        values.put("days", item.days);
        values.put("day_times", item.dayTimes);
        values.put("current_times", item.currentTimes);
        // CONFLICT_REPLACE removes the old row of that id and inserts this one, so every column
        // takes the item's value.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Counts one more showing of the message now; the first showing also sets show_time_all.
     */
    public synchronized void updateFatigueCount(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        long now = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();
        // A row with show_time_all 0 updated at time T gets current_times plus one, show_time T
        // and show_time_all T. A later call at U sets show_time to U but keeps show_time_all at T.
        // An unknown id matches no row, and nothing is created.
        db.execSQL("UPDATE " + TABLE + " SET current_times = current_times + 1, show_time = ?,"
                + " show_time_all = CASE WHEN show_time_all > 0 THEN show_time_all ELSE ? END WHERE id = ?",
                new Object[]{now, now, id});
    }

    public synchronized void deleteFatigue(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }
}
