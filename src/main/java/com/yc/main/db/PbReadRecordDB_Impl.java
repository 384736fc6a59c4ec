/*
 * Implements PbReadRecordDB for Room at schema version 1, with the single table
 * pb_read_record_table. createOpenHelper supplies Room's open callback: on first create it builds
 * the table and stores the schema identity hash, it drops the table when Room discards the schema,
 * and after a migration it checks that the table still has the expected layout. On open, the
 * callback keeps the database and starts invalidation tracking before it notifies registered
 * callbacks. clearAllTables empties the table, and getPbReadRecordDao lazily creates one DAO for
 * each database instance.
 */
package com.yc.main.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class PbReadRecordDB_Impl extends PbReadRecordDB {
  /**
   * The DAO is cached here. It is volatile so that the unlocked read in getPbReadRecordDao sees a
   * DAO fully built by another thread.
   */
  public volatile PbReadRecordDao _pbReadRecordDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Tracks writes to this one table, so that observers of it can be told when it changes.
    return new InvalidationTracker(this, "pb_read_record_table");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version. The hash strings passed after the delegate are checked
    // against the hash stored in room_master_table each time the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table has 28 columns, with id as the primary key, so a REPLACE insert overwrites the
        // row that has the same id. Primitive fields, booleans included, become INTEGER NOT NULL,
        // while the others are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_read_record_table` (`id` INTEGER NOT NULL, `bookName` TEXT, `readPages` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, `vertical_thumburl` TEXT, `thumburl` TEXT, `book_series` TEXT, `book_series_id` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `ageMax` INTEGER NOT NULL, `ageMin` INTEGER NOT NULL, `publisher` TEXT, `tags` TEXT, `area` TEXT, `desc` TEXT, `audioLang` TEXT, `subsLang` TEXT, `author` TEXT, `purchaseLinks` TEXT, `prizeList` TEXT, `parentTips` INTEGER NOT NULL, `badge` TEXT, `category` TEXT, `difficultyType` TEXT, `isUpload` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `ext` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records this schema's identity hash when the tables are first created, so that later
        // opens find a matching hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4b8174b3ae23051a24bcf154b21c3688\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it throws the old schema away, for example in a destructive
        // migration; createAllTables then rebuilds the table.
        _db.execSQL("DROP TABLE IF EXISTS `pb_read_record_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables exist, so registered callbacks can seed data into them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set first, because the invalidation tracker and the callbacks that
        // follow both work on this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Holds the expected layout, one entry per column: its type, whether it is NOT NULL, and
        // its position in the primary key (1 for id, 0 for every other column).
        final HashMap<String, TableInfo.Column> _columnsPbReadRecordTable = new HashMap<String, TableInfo.Column>(28);
        _columnsPbReadRecordTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPbReadRecordTable.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("readPages", new TableInfo.Column("readPages", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("totalPages", new TableInfo.Column("totalPages", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("vertical_thumburl", new TableInfo.Column("vertical_thumburl", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("thumburl", new TableInfo.Column("thumburl", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("book_series", new TableInfo.Column("book_series", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("book_series_id", new TableInfo.Column("book_series_id", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("ageMax", new TableInfo.Column("ageMax", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("ageMin", new TableInfo.Column("ageMin", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("area", new TableInfo.Column("area", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("audioLang", new TableInfo.Column("audioLang", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("subsLang", new TableInfo.Column("subsLang", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("purchaseLinks", new TableInfo.Column("purchaseLinks", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("prizeList", new TableInfo.Column("prizeList", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("parentTips", new TableInfo.Column("parentTips", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("badge", new TableInfo.Column("badge", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("difficultyType", new TableInfo.Column("difficultyType", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbReadRecordTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPbReadRecordTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPbReadRecordTable = new TableInfo("pb_read_record_table", _columnsPbReadRecordTable, _foreignKeysPbReadRecordTable, _indicesPbReadRecordTable);
        final TableInfo _existingPbReadRecordTable = TableInfo.read(_db, "pb_read_record_table");
        // TableInfo.equals compares columns, foreign keys and indices. Any difference, such as a
        // column that a migration left missing or retyped, stops the database from opening, and
        // the exception message shows both layouts.
        if (!_infoPbReadRecordTable.equals(_existingPbReadRecordTable)) {
          throw new IllegalStateException("Migration didn't properly handle pb_read_record_table(com.yc.main.db.PbReadRecord).\n"
                  + " Expected:\n" + _infoPbReadRecordTable + "\n"
                  + " Found:\n" + _existingPbReadRecordTable);
        }
      }
    }, "4b8174b3ae23051a24bcf154b21c3688", "60ad4fc6a3585a34923cff92e3a78bb9");
    // Wraps the callback in a configuration that names the database file, then lets the configured
    // factory build the real SQLite helper.
    final SupportSQLiteOpenHelper.Configuration.Builder _configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _configBuilder.name(configuration.name);
    _configBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _configBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Room skips this main-thread check when the database was built with allowMainThreadQueries,
    // as create does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached;
      // otherwise the delete is rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pb_read_record_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves pending changes into the main file, and VACUUM then shrinks
      // it. VACUUM cannot run inside a transaction, which is why the code checks for an enclosing
      // one first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PbReadRecordDao getPbReadRecordDao() {
    // The fast path skips the lock once the DAO exists. The second null check under the lock stops
    // two threads from each creating a DAO.
    if (_pbReadRecordDao != null) {
      return _pbReadRecordDao;
    } else {
      synchronized(this) {
        if(_pbReadRecordDao == null) {
          _pbReadRecordDao = new PbReadRecordDao_Impl(this);
        }
        return _pbReadRecordDao;
      }
    }
  }
}
