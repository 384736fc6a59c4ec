package com.yc.main.db;

import a.b.b.b.f_2;

import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import java.io.Serializable;

public abstract class DalteNixDatabase extends RoomDatabase implements Serializable {
    public static final String DB_NAME = "DalteNix.db";
    public static final a.b.b.b.a.a_2 MIGRATION_1_2 = new a.b.b.b.a.a_2(1, 2) {
        @Override
        public void migrate(a.b.b.a.b_2 database) {
            // NOT NULL on ALTER TABLE needs the DEFAULT, so existing rows get 0.
            database.b("ALTER TABLE picture_book_table  ADD COLUMN series_id INTEGER NOT NULL DEFAULT 0");
        }
    };
    public static final a.b.b.b.a.a_2 MIGRATION_2_3 = new a.b.b.b.a.a_2(2, 3) {
        @Override
        public void migrate(a.b.b.a.b_2 database) {
            try {
                // All four columns are in one try block. If one ADD COLUMN fails, the later ones
                // are skipped and the error is only logged, so the migration still counts as done.
                database.b("ALTER TABLE picture_book_table  ADD COLUMN star_price INTEGER NOT NULL DEFAULT 0");
                // Nullable text, so no default is needed.
                database.b("ALTER TABLE picture_book_table  ADD COLUMN expire_time TEXT");
                database.b("ALTER TABLE picture_book_table  ADD COLUMN purchase INTEGER NOT NULL DEFAULT 0");
                database.b("ALTER TABLE picture_book_table  ADD COLUMN effective_days INTEGER NOT NULL DEFAULT 0");
            } catch (SQLException e) {
                Log.e(DB_NAME, "MIGRATION_2_3 failed " + e);
            }

        }
    };
    public static volatile DalteNixDatabase sInstance;

    public DalteNixDatabase() {
    }

    public static DalteNixDatabase getInstance(Context context) {
        // Not synchronized; concurrent first calls can each build an instance.
        if (sInstance == null) {
            sInstance = create(context);
        }

        return sInstance;
    }

    public static DalteNixDatabase create(Context context) {
        DalteNixDatabase instance = null;

        try {
            // Uses the same file name as DB_NAME.
            RoomDatabase.a_2 builder = f_2.a(context.getApplicationContext(), DalteNixDatabase.class, "DalteNix.db");
            // Version upgrades run these steps in order: 1 to 2, then 2 to 3.
            builder.a(MIGRATION_1_2, MIGRATION_2_3);
            builder.a();
            // On failure the error is logged and null is returned.
            instance = (DalteNixDatabase) builder.b();
        } catch (Exception e) {
            Log.e("DalteNixDatabase", "create error : " + e.getMessage());
        }

        return instance;
    }

    public abstract DalteNixDao getPicBookDao();
}
