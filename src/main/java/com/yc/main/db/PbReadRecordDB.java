/*
 * Builds and holds the Room database for reading records in PbReadRecord.db, which exposes
 * PbReadRecordDao. getInstance creates the shared instance on first use through create, which
 * allows main-thread queries and registers no migrations.
 */
package com.yc.main.db;

import android.arch.persistence.room.Room;

import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.util.Log;

import java.io.Serializable;

public abstract class PbReadRecordDB extends RoomDatabase implements Serializable {
    public static volatile PbReadRecordDB sInstance;

    public static final String DB_NAME = "PbReadRecord.db";

    public static PbReadRecordDB getInstance(Context context) {
        if (sInstance == null) {
            sInstance = create(context);
        }
        return sInstance;
    }

    /**
     * Returns null if building throws, and the error is logged. Because sInstance stays null, the
     * next getInstance call tries again.
     */
    public static PbReadRecordDB create(Context context) {
        PbReadRecordDB instance = null;
        try {
            final RoomDatabase.Builder<PbReadRecordDB> builder = Room.databaseBuilder(context.getApplicationContext(), PbReadRecordDB.class, DB_NAME);
            builder.allowMainThreadQueries();
            instance = builder.build();
        } catch (Exception e) {
            Log.e("PbReadRecordDB", "create error : " + e.getMessage());
        }
        return instance;
    }

    public abstract PbReadRecordDao getPbReadRecordDao();
}
