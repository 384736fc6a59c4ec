/*
 * Persists MessageTime objects as Gson JSON in one SQLite table, one row per showSubBizType.
 * push_id and biz_type are copied into columns so rows can be filtered on them. All writes go
 * through saveMessage and all reads through the private query, both synchronized on the one lazily
 * made instance. The three comparators give the show orders: by priority, by priority then newest
 * push, and by the server's sort number.
 */
package app.ott.message.handler.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import app.message.entity.MessageTime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.youku.message.data.MessageType;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The pushed and pulled messages with their show times, kept in a SQLite table by showSubBizType
 * (a message and its updates replace the row of the same sub type), and the orders they are shown
 * in. A smaller priority value is a more important message.
 */
public class MessageCache extends SQLiteOpenHelper {
    public static final String TAG = "MessageCache";
    public static final String DB_NAME = "ott_message.db";
    public static final String TABLE = "message";

    private static MessageCache sInstance;
    // A message without a priority holds NaN (MessageTime), which plain Gson refuses to write.
    private final Gson mGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    /**
     * Created on first use with the application context; the class lock keeps it to one instance.
     */
    public static synchronized MessageCache getInstance() {
        if (sInstance == null) {
            sInstance = new MessageCache(HECinemaApplication.getAppContext());
        }
        return sInstance;
    }

    public MessageCache(Context context) {
        // Schema version 1; an upgrade discards every stored message.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (sub_biz_type TEXT PRIMARY KEY, push_id TEXT, biz_type TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Stores the message with all its fields; a message without showSubBizType is not kept.
     */
    public synchronized void saveMessage(MessageTime message) {
        // showSubBizType is the primary key, so a message without one cannot be stored.
        if (message == null || TextUtils.isEmpty(message.showSubBizType)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("sub_biz_type", message.showSubBizType);
        values.put("push_id", message.pushId);
        values.put("biz_type", message.showBizType);
        // The whole object is stored as JSON; only the three key columns can be queried.
        values.put("data", mGson.toJson(message));
        // Replaces the row with the same sub type, so a later message of that sub type overwrites
        // the earlier one completely.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores the message's show count and times. */
    public void updateMessageTimes(MessageTime message) {
        // Rewrites the whole row through saveMessage, as updateAllMessageTimes and updateFatigue
        // also do.
        saveMessage(message);
    }

    /** Stores the message's times after a new day's count started. */
    public void updateAllMessageTimes(MessageTime message) {
        saveMessage(message);
    }

    /** Stores the message's fatigue (days, jump times, interval). */
    public void updateFatigue(MessageTime message) {
        saveMessage(message);
    }

    public synchronized void deleteMessage(String showSubBizType) {
        getWritableDatabase().delete(TABLE, "sub_biz_type = ?", new String[]{showSubBizType});
    }

    public void deleteSubBizType(String showSubBizType) {
        deleteMessage(showSubBizType);
    }

    public synchronized void clear() {
        // Deletes every row but keeps the table.
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** All stored messages. */
    public List<MessageTime> getMessageList() {
        return query(null, null);
    }

    /** The stored power-inside messages, whose number is capped. */
    public List<MessageTime> getSqlList() {
        return query("biz_type = ?", new String[]{MessageType.MESSAGE_POWER_INSIDE_MSG.getName()});
    }

    /** The stored guide bubbles. */
    public List<MessageTime> getPopList() {
        return query("biz_type = ?", new String[]{MessageType.MESSAGE_GUIDE_BUBBLE.getName()});
    }

    /** The first stored message of this showBizType, or null. */
    public MessageTime getMessage(String showBizType) {
        List<MessageTime> list = query("biz_type = ?", new String[]{showBizType});
        // When several rows share a biz type, the one returned is whichever the cursor yields
        // first, since the query sets no order.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The stored message of this push (CMS) id, or null. */
    public MessageTime queryMessage(String pushId) {
        List<MessageTime> list = query("push_id = ?", new String[]{pushId});
        return list.isEmpty() ? null : list.get(0);
    }

    private synchronized List<MessageTime> query(String selection, String[] args) {
        List<MessageTime> list = new ArrayList<>();
        // Only the JSON column is read; the other columns serve as filters.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"data"}, selection, args, null, null, null);
        try {
            while (c.moveToNext()) {
                // A row that fails to parse is logged and skipped, so the rest of the list still
                // loads; a row that parses to null is dropped.
                try {
                    MessageTime m = mGson.fromJson(c.getString(0), MessageTime.class);
                    if (m != null) {
                        list.add(m);
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "bad message row", e);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Most important first (smaller priority value).
     */
    public static class PriorityComparator implements Comparator<MessageTime> {
        @Override
        public int compare(MessageTime a, MessageTime b) {
            // Double.compare puts NaN after every number, so messages without a priority come
            // last: 2.0, NaN, 1.0 sort as 1.0, 2.0, NaN.
            return Double.compare(a.priority, b.priority);
        }
    }

    /**
     * Most important first; of equal priority the later push comes first, so the oldest of the
     * least important is last.
     */
    public static class PowerPriorityComparator implements Comparator<MessageTime> {
        @Override
        public int compare(MessageTime a, MessageTime b) {
            int c = Double.compare(a.priority, b.priority);
            // Ties go by agooSendTime, descending: with equal priority, send times 100 and 200
            // sort as 200, 100.
            return c != 0 ? c : Long.compare(b.agooSendTime, a.agooSendTime);
        }
    }

    /**
     * By the sort number the server gives the bubbles.
     */
    public static class MessageComparator implements Comparator<MessageTime> {
        @Override
        public int compare(MessageTime a, MessageTime b) {
            // Ascending order; Integer.compare avoids the overflow that subtracting two ints could
            // cause.
            return Integer.compare(a.sort, b.sort);
        }
    }
}
