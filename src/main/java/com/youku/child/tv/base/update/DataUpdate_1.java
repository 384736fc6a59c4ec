/*
 * Copies settings once from older storage into PreferenceStore: two legacy shared-preference
 * files, an "edu.db" database with the baby profile and play-time limits, and a "childlock.db"
 * database with the child-lock password. migrateIfNeeded is the entry point and runs the three
 * steps in order. The migrate helpers open the databases through EduDBHelper and read only the
 * first row of each table, using the read helpers that fall back to a default when a column is
 * missing.
 */
package com.youku.child.tv.base.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.childmode.ChildModeStatus;
import app.childmode.PlayDurationInfo;
import app.core.config.PreferenceStore;
import app.core.context.AppContext;
import app.exception.ExceptionHandler;
import app.core.log.LogFacade;
import app.history.JsonUtils;

import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.video.constants.VideoDefinition;

public class DataUpdate_1 {
    
    /**
     * Opens the legacy databases by name and version without changing them: onCreate and onUpgrade
     * only log. If a file is missing, SQLite creates an empty one, the queries then fail on the
     * missing tables, and the migrate methods catch that.
     */
    private static class EduDBHelper extends SQLiteOpenHelper implements IEntity{
        
        public static final String TAG = "EduDBHelper";
        
        public EduDBHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogFacade.warn(TAG, "onCreate:"+getDatabaseName());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogFacade.warn(TAG, "onUpgrade:"+getDatabaseName());
        }

    }

	public static void migrateIfNeeded () {
		// Returns 0 when the key has never been written, which on a first run triggers the
		// migration.
		int migrateFlag = PreferenceStore.getInstance().getInt("migrate_key", 0);
		if (migrateFlag == 0) {
			migrateSharedPrefs();
			
			migrateEduDb();
			
			migrateChildLock();
			
			// Written only after all three steps return. The steps catch their own query errors,
			// so a partly failed step is not retried, but an exception from getWritableDatabase
			// propagates and leaves the flag at 0.
			PreferenceStore.getInstance().putInt("migrate_key", 1);
		}
	}
	
	public static void migrateChildLock() {
        EduDBHelper helper = new EduDBHelper(AppContext.getContext(), "childlock.db", 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("applock", null, null, null, null, null, null);
            String password = null;
            // Only the first row is read; any other rows are ignored.
            if (cursor != null && cursor.moveToNext()) {
                password = readString(cursor, "pawd", null);
                // A null or empty password is skipped, leaving the current lock password
                // unchanged.
                if (!TextUtils.isEmpty(password)) {
                    ChildModeStatus.getInstance().setChildLockPassword(password);
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    ExceptionHandler.handle(e);
                }
            }
        }
        try {
            // Closed after the cursor, in its own try, so a close failure cannot stop
            // migrateIfNeeded.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static void migrateSharedPrefs() {
        SharedPreferences kidsManagerPrefs = AppContext.getApplication().getSharedPreferences("kids_manager_sp", Context.MODE_PRIVATE);
        
        SharedPreferences spM = AppContext.getApplication().getSharedPreferences("MalvUtils", Context.MODE_PRIVATE);
        // Keys are copied only when present, so PreferenceStore keeps its own defaults for keys
        // that were never set.
        if (spM.contains("pelmevio_index")) {
            int play_hz = spM.getInt("pelmevio_index", -1);
            // A stored value equal to DN_AUTO's id is not copied.
            if (play_hz != VideoDefinition.DN_AUTO.id) {
                PreferenceStore.getInstance().putInt("pelmevio_index", play_hz);
            }
        }
        
        if (spM.contains("trailer")) {
            PreferenceStore.getInstance().putBoolean("trailer", spM.getBoolean("trailer", true));
        }

        if (kidsManagerPrefs.contains("language")) {
                PreferenceStore.getInstance().putString("language", kidsManagerPrefs.getString("language", ""));
        }
        // The key is removed from the old file even when it was absent; apply writes to disk in
        // the background.
        kidsManagerPrefs.edit().remove("language").apply();
       
	}
	
	public static void migrateTimeSettings(SQLiteDatabase db){
	    Cursor cursor = null;
        try {
            cursor = db.query("user_time_settings", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // Columns hold minutes and the limits take seconds: 30 minutes becomes 1800. A
                // missing column yields -1, which is stored as -60.
                int oneTime = readInt(cursor, "oneTime", -1);
                int dayTime = readInt(cursor, "dayTime", -1);
                // stored in minutes, converted to seconds
                PlayDurationInfo.getInstance().setOneTimeLimit(oneTime * 60);
                PlayDurationInfo.getInstance().setDayLimit(dayTime * 60);
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    ExceptionHandler.handle(e);
                }
            }
        }
	}
	
	public static void migrateBabyInfo(SQLiteDatabase db) {
	    Cursor cursor = null;
	    // Stays null when the table is empty or the query fails, so nothing is written to
	    // "babyInfo".
	    BabyInfo user = null;
	    try {
            cursor = db.query("user_birth", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                user = new BabyInfo();
                user.gender = readInt(cursor, "gender", 1);
                user.nickName = readString(cursor, "nickname", "");
                user.accountId = readString(cursor, "accountId", "0");
                user.mobile = readString(cursor, "mobile", "");
                user.birthYear = readInt(cursor, "birthYear", 0);
                user.birthMonth = readInt(cursor, "birthMonth", 0);
                user.birthDay = readInt(cursor, "birthDay", 0);
                user.avatar = readString(cursor, "headUrl", "");
                user.timestamp = readLong(cursor, "timeStamp", 0L);
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    ExceptionHandler.handle(e);
                }
            }
        }
	    if (user != null) {
            // The profile is stored as a JSON string and replaces any earlier "babyInfo" value.
            PreferenceStore.getInstance().putString("babyInfo", JsonUtils.toJsonString(user));
        }
	}
	
	public static void migrateEduDb(){
	    // Opened at version 9; an older file goes through onUpgrade, which only logs.
	    EduDBHelper helper = new EduDBHelper(AppContext.getContext(), "edu.db", 9);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Both readers share this open database, and it is closed only after both have finished.
        migrateBabyInfo(db);
        migrateTimeSettings(db);
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * getColumnIndex returns -1 for an unknown column name, so a missing "oneTime" column gives
	 * the caller's default instead of an error; a null cursor also gives the default.
	 */
	public static int readInt(Cursor cursor, String name, int defaultValue) {
        if (cursor != null) {
            int index = cursor.getColumnIndex(name);
            if (index != -1) {
                return cursor.getInt(index);
            }
        }
        return defaultValue;
    }
    
    /**
     * Same lookup as readInt; a present column holding SQL NULL returns null, not the default.
     */
    public static String readString(Cursor cursor, String name, String defaultValue) {
        if (cursor != null) {
            int index = cursor.getColumnIndex(name);
            if (index != -1) {
                return cursor.getString(index);
            }
        }
        return defaultValue;
    }
    
    /**
     * Same lookup as readInt, reading the column as a long.
     */
    public static long readLong(Cursor cursor, String name, long defaultValue) {
        if (cursor != null) {
            int index = cursor.getColumnIndex(name);
            if (index != -1) {
                return cursor.getLong(index);
            }
        }
        return defaultValue;
    }
}
