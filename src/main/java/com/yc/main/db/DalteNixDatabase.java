/*
 * Builds and holds the Room database for picture-book records in the file DalteNix.db, which
 * exposes DalteNixDao. getInstance creates one shared instance on first use through create, which
 * registers both migrations and allows queries on the main thread. When Room opens an older file,
 * the migrations run in order: 1 to 2 adds series_id, and 2 to 3 adds star_price, expire_time,
 * purchase and effective_days.
 */
package com.yc.main.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;

import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import java.io.Serializable;

public abstract class DalteNixDatabase extends RoomDatabase implements Serializable {
    public static final String DB_NAME = "DalteNix.db";
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE picture_book_table  ADD COLUMN series_id INTEGER NOT NULL DEFAULT 0");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // If any ALTER fails, the exception is only logged and migrate returns normally.
            // Columns added before the failure stay, and Room goes on opening the database.
            try {
                database.execSQL("ALTER TABLE picture_book_table  ADD COLUMN star_price INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE picture_book_table  ADD COLUMN expire_time TEXT");
                database.execSQL("ALTER TABLE picture_book_table  ADD COLUMN purchase INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE picture_book_table  ADD COLUMN effective_days INTEGER NOT NULL DEFAULT 0");
            } catch (SQLException e) {
                Log.e(DB_NAME, "MIGRATION_2_3 failed " + e);
            }

        }
    };
    public static volatile DalteNixDatabase sInstance;

    public DalteNixDatabase() {
    }

    public static DalteNixDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = create(context);
        }

        return sInstance;
    }

    /**
     * Returns null if building throws, and the error is logged. sInstance then stays null, so the
     * next getInstance call tries to build again.
     */
    public static DalteNixDatabase create(Context context) {
        DalteNixDatabase instance = null;

        try {
            RoomDatabase.Builder<DalteNixDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), DalteNixDatabase.class, "DalteNix.db");
            builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);
            builder.allowMainThreadQueries();
            instance = builder.build();
        } catch (Exception e) {
            Log.e("DalteNixDatabase", "create error : " + e.getMessage());
        }

        return instance;
    }

    public abstract DalteNixDao getPicBookDao();
}
