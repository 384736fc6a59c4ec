/*
 * Sets up the SQLite database that holds one table, picture_book_table, at schema version 3.
 * createOpenHelper builds a RoomOpenHelper delegate that can create, drop and check that table,
 * and it records an identity hash in room_master_table. onOpen stores the open database handle and
 * starts invalidation tracking before it runs the registered callbacks. clearAllTables empties the
 * table inside a transaction, then checkpoints the log and vacuums the file. getPicBookDao lazily
 * builds one DAO per database instance, and later calls return that same DAO.
 */
package com.yc.main.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import android.arch.persistence.room.RoomDatabase;

import java.util.HashMap;
import java.util.HashSet;

public class DalteNixDatabase_Impl extends DalteNixDatabase {
    /**
     * Declared volatile so the first check in getPicBookDao, which runs without the lock, sees a
     * DAO that another thread has fully built and published.
     */
    public volatile DalteNixDao _dalteNixDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries version 3. The two strings passed after it are the identity hash
        // and the legacy hash, and RoomOpenHelper compares them with the row stored in
        // room_master_table when the database opens.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each INTEGER column here is NOT NULL and each TEXT column may be null.
                // validateMigration expects exactly these flags, so changing one here without
                // changing it there makes validation throw.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `picture_book_table` (`id` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `cdn_url` TEXT, `encrypt_version` TEXT, `secret_key` TEXT, `local_zip_path` TEXT, `local_package_path` TEXT, `local_zip_file_name` TEXT, `download_start_time` INTEGER NOT NULL, `has_downloading_task` INTEGER NOT NULL, `download_status` INTEGER NOT NULL, `download_progress` INTEGER NOT NULL, `book_cover` TEXT, `book_name` TEXT, `age_max` INTEGER NOT NULL, `age_min` INTEGER NOT NULL, `category` TEXT, `publisher` TEXT, `desc` TEXT, `book_size` INTEGER NOT NULL, `difficulty_type` TEXT, `author` TEXT, `total_pages` INTEGER NOT NULL, `exception_tag` INTEGER NOT NULL, `cache_type` INTEGER NOT NULL, `cache_file_save_time` INTEGER NOT NULL, `task_id` INTEGER NOT NULL, `extend_1` TEXT, `extend_2` TEXT, `star_price` INTEGER NOT NULL, `expire_time` TEXT, `purchase` INTEGER NOT NULL, `effective_days` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table holds a single row with id 42. INSERT OR REPLACE keeps it at
                // one row, and the hash it stores must equal the identity hash given to
                // RoomOpenHelper, or opening fails with an IllegalStateException.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a366bd85ae5287f4eee512ce40cefb9d\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the data table and leaves room_master_table in place. createAllTables
                // writes that table's row again with INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `picture_book_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were added, so that case is skipped. The
                // size is read once before the indexed loop runs.
                if (DalteNixDatabase_Impl.this.mCallbacks != null) {
                    int _size = DalteNixDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DalteNixDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored first, the invalidation tracker is then set up on the same
                // database, and only after that do user callbacks run.
                DalteNixDatabase_Impl.this.mDatabase = _db;
                DalteNixDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (DalteNixDatabase_Impl.this.mCallbacks != null) {
                    int _size = DalteNixDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DalteNixDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Capacity 33 matches the 33 columns put below.
                HashMap<String, TableInfo.Column> _columnsDalteNixTable = new HashMap<>(33);
                // The arguments are name, type, notNull and primary-key position. id is position 1
                // and every other column is 0, which matches PRIMARY KEY(`id`).
                _columnsDalteNixTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsDalteNixTable.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 0));
                _columnsDalteNixTable.put("cdn_url", new TableInfo.Column("cdn_url", "TEXT", false, 0));
                _columnsDalteNixTable.put("encrypt_version", new TableInfo.Column("encrypt_version", "TEXT", false, 0));
                _columnsDalteNixTable.put("secret_key", new TableInfo.Column("secret_key", "TEXT", false, 0));
                _columnsDalteNixTable.put("local_zip_path", new TableInfo.Column("local_zip_path", "TEXT", false, 0));
                _columnsDalteNixTable.put("local_package_path", new TableInfo.Column("local_package_path", "TEXT", false, 0));
                _columnsDalteNixTable.put("local_zip_file_name", new TableInfo.Column("local_zip_file_name", "TEXT", false, 0));
                _columnsDalteNixTable.put("download_start_time", new TableInfo.Column("download_start_time", "INTEGER", true, 0));
                _columnsDalteNixTable.put("has_downloading_task", new TableInfo.Column("has_downloading_task", "INTEGER", true, 0));
                _columnsDalteNixTable.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0));
                _columnsDalteNixTable.put("download_progress", new TableInfo.Column("download_progress", "INTEGER", true, 0));
                _columnsDalteNixTable.put("book_cover", new TableInfo.Column("book_cover", "TEXT", false, 0));
                _columnsDalteNixTable.put("book_name", new TableInfo.Column("book_name", "TEXT", false, 0));
                _columnsDalteNixTable.put("age_max", new TableInfo.Column("age_max", "INTEGER", true, 0));
                _columnsDalteNixTable.put("age_min", new TableInfo.Column("age_min", "INTEGER", true, 0));
                _columnsDalteNixTable.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                _columnsDalteNixTable.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0));
                _columnsDalteNixTable.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
                _columnsDalteNixTable.put("book_size", new TableInfo.Column("book_size", "INTEGER", true, 0));
                _columnsDalteNixTable.put("difficulty_type", new TableInfo.Column("difficulty_type", "TEXT", false, 0));
                _columnsDalteNixTable.put("author", new TableInfo.Column("author", "TEXT", false, 0));
                _columnsDalteNixTable.put("total_pages", new TableInfo.Column("total_pages", "INTEGER", true, 0));
                _columnsDalteNixTable.put("exception_tag", new TableInfo.Column("exception_tag", "INTEGER", true, 0));
                _columnsDalteNixTable.put("cache_type", new TableInfo.Column("cache_type", "INTEGER", true, 0));
                _columnsDalteNixTable.put("cache_file_save_time", new TableInfo.Column("cache_file_save_time", "INTEGER", true, 0));
                _columnsDalteNixTable.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
                _columnsDalteNixTable.put("extend_1", new TableInfo.Column("extend_1", "TEXT", false, 0));
                _columnsDalteNixTable.put("extend_2", new TableInfo.Column("extend_2", "TEXT", false, 0));
                _columnsDalteNixTable.put("star_price", new TableInfo.Column("star_price", "INTEGER", true, 0));
                _columnsDalteNixTable.put("expire_time", new TableInfo.Column("expire_time", "TEXT", false, 0));
                _columnsDalteNixTable.put("purchase", new TableInfo.Column("purchase", "INTEGER", true, 0));
                _columnsDalteNixTable.put("effective_days", new TableInfo.Column("effective_days", "INTEGER", true, 0));
                // Both sets are empty because the table declares no foreign keys and no indices.
                // TableInfo.equals compares these sets too, so an index added to the schema must
                // also be added here.
                HashSet<TableInfo.ForeignKey> _foreignKeysDalteNixTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDalteNixTable = new HashSet<>(0);
                TableInfo _infoDalteNixTable = new TableInfo("picture_book_table", _columnsDalteNixTable, _foreignKeysDalteNixTable, _indicesDalteNixTable);
                // Reads the schema SQLite actually holds for the table, so it can be compared with
                // the expected description.
                TableInfo _existingDalteNixTable = TableInfo.read(_db, "picture_book_table");
                // Any difference in columns, types, nullability, keys or indices throws, and the
                // message shows both descriptions. The open is then aborted after the migration.
                if (!_infoDalteNixTable.equals(_existingDalteNixTable)) {
                    throw new IllegalStateException("Migration didn't properly handle picture_book_table(com.yc.main.db.LocalPicBookInfo).\n Expected:\n" + _infoDalteNixTable + "\n Found:\n" + _existingDalteNixTable);
                }
            }
        }, "a366bd85ae5287f4eee512ce40cefb9d", "3a2cd39b22de8d6b859b4a75e3502690");
        // The file name comes from the configuration, and the open callback built above is
        // attached here.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The real helper is made by the factory chosen in the configuration, not built directly.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Registers the single table so observers are notified when writes to picture_book_table
        // are tracked.
        return new InvalidationTracker(this, "picture_book_table");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // setTransactionSuccessful is reached only if the DELETE did not throw. endTransaction
            // in finally then either commits or rolls back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `picture_book_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, even after a failed delete. A FULL checkpoint moves the write-ahead
            // log into the main file, and the cursor is closed at once because its result is not
            // used.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DalteNixDao getPicBookDao() {
        // Fast path with no locking once the DAO exists.
        if (this._dalteNixDao != null) {
            return this._dalteNixDao;
        }
        synchronized (this) {
            // Checked again under the lock so concurrent callers create only one
            // DalteNixDao_Impl.
            if (this._dalteNixDao == null) {
                this._dalteNixDao = new DalteNixDao_Impl(this);
            }
            return this._dalteNixDao;
        }
    }
}
