package com.yc.main.db;

import a.b.b.b.e_2;
import a.b.b.b.h_2;

import java.util.HashMap;
import java.util.HashSet;

public class PbReadRecordDB_Impl extends PbReadRecordDB {
  public volatile PbReadRecordDao _pbReadRecordDao;

  @Override
  public e_2 createInvalidationTracker() {
    // Only this table is tracked for invalidation.
    return new e_2(this, "pb_read_record_table");
  }

  @Override
  public a.b.b.a.c_2 createOpenHelper(a.b.b.b.a_2 configuration) {
    // Schema version 1; this database is built with no migrations.
    final h_2 _openCallback = new h_2(configuration, new h_2.a_2(1) {
      @Override
      public void createAllTables(a.b.b.a.b_2 _db) {
        // Column names differ from the field names in places (last_update, ext, book_series_id);
        // the DAO maps them.
        _db.b("CREATE TABLE IF NOT EXISTS `pb_read_record_table` (`id` INTEGER NOT NULL, `bookName` TEXT, `readPages` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, `vertical_thumburl` TEXT, `thumburl` TEXT, `book_series` TEXT, `book_series_id` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `ageMax` INTEGER NOT NULL, `ageMin` INTEGER NOT NULL, `publisher` TEXT, `tags` TEXT, `area` TEXT, `desc` TEXT, `audioLang` TEXT, `subsLang` TEXT, `author` TEXT, `purchaseLinks` TEXT, `prizeList` TEXT, `parentTips` INTEGER NOT NULL, `badge` TEXT, `category` TEXT, `difficultyType` TEXT, `isUpload` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `ext` TEXT, PRIMARY KEY(`id`))");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must match the one passed below, or opening the file fails as a
        // schema mismatch.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4b8174b3ae23051a24bcf154b21c3688\")");
      }

      @Override
      public void dropAllTables(a.b.b.a.b_2 _db) {
        _db.b("DROP TABLE IF EXISTS `pb_read_record_table`");
      }

      @Override
      public void onCreate(a.b.b.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(a.b.b.a.b_2 _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void validateMigration(a.b.b.a.b_2 _db) {
        // Must list the same 28 columns, types, nullability and primary key as the CREATE
        // statement above; any difference makes the equals check below fail.
        final HashMap<String, a.b.b.b.b.b_2.a_2> _columnsPbReadRecordTable = new HashMap<String, a.b.b.b.b.b_2.a_2>(28);
        // Only id has primary key position 1; every other column has 0.
        _columnsPbReadRecordTable.put("id", new a.b.b.b.b.b_2.a_2("id", "INTEGER", true, 1));
        _columnsPbReadRecordTable.put("bookName", new a.b.b.b.b.b_2.a_2("bookName", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("readPages", new a.b.b.b.b.b_2.a_2("readPages", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("totalPages", new a.b.b.b.b.b_2.a_2("totalPages", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("last_update", new a.b.b.b.b.b_2.a_2("last_update", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("vertical_thumburl", new a.b.b.b.b.b_2.a_2("vertical_thumburl", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("thumburl", new a.b.b.b.b.b_2.a_2("thumburl", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("book_series", new a.b.b.b.b.b_2.a_2("book_series", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("book_series_id", new a.b.b.b.b.b_2.a_2("book_series_id", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("paid", new a.b.b.b.b.b_2.a_2("paid", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("ageMax", new a.b.b.b.b.b_2.a_2("ageMax", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("ageMin", new a.b.b.b.b.b_2.a_2("ageMin", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("publisher", new a.b.b.b.b.b_2.a_2("publisher", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("tags", new a.b.b.b.b.b_2.a_2("tags", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("area", new a.b.b.b.b.b_2.a_2("area", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("desc", new a.b.b.b.b.b_2.a_2("desc", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("audioLang", new a.b.b.b.b.b_2.a_2("audioLang", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("subsLang", new a.b.b.b.b.b_2.a_2("subsLang", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("author", new a.b.b.b.b.b_2.a_2("author", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("purchaseLinks", new a.b.b.b.b.b_2.a_2("purchaseLinks", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("prizeList", new a.b.b.b.b.b_2.a_2("prizeList", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("parentTips", new a.b.b.b.b.b_2.a_2("parentTips", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("badge", new a.b.b.b.b.b_2.a_2("badge", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("category", new a.b.b.b.b.b_2.a_2("category", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("difficultyType", new a.b.b.b.b.b_2.a_2("difficultyType", "TEXT", false, 0));
        _columnsPbReadRecordTable.put("isUpload", new a.b.b.b.b.b_2.a_2("isUpload", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("mediaType", new a.b.b.b.b.b_2.a_2("mediaType", "INTEGER", true, 0));
        _columnsPbReadRecordTable.put("ext", new a.b.b.b.b.b_2.a_2("ext", "TEXT", false, 0));
        final HashSet<a.b.b.b.b.b_2.b_3> _foreignKeysPbReadRecordTable = new HashSet<a.b.b.b.b.b_2.b_3>(0);
        final HashSet<a.b.b.b.b.b_2.d_2> _indicesPbReadRecordTable = new HashSet<a.b.b.b.b.b_2.d_2>(0);
        final a.b.b.b.b.b_2 _infoPbReadRecordTable = new a.b.b.b.b.b_2("pb_read_record_table", _columnsPbReadRecordTable, _foreignKeysPbReadRecordTable, _indicesPbReadRecordTable);
        final a.b.b.b.b.b_2 _existingPbReadRecordTable = a.b.b.b.b.b_2.a(_db, "pb_read_record_table");
        // A mismatch between the expected and the on-disk table throws instead of running on a
        // wrong schema.
        if (!_infoPbReadRecordTable.equals(_existingPbReadRecordTable)) {
          throw new IllegalStateException("Migration didn't properly handle pb_read_record_table(com.yc.main.db.PbReadRecord).\n"
                  + " Expected:\n" + _infoPbReadRecordTable + "\n"
                  + " Found:\n" + _existingPbReadRecordTable);
        }
      }
    }, "4b8174b3ae23051a24bcf154b21c3688", "60ad4fc6a3585a34923cff92e3a78bb9");
    final a.b.b.a.c_2.b_2.a_2 _configBuilder = a.b.b.a.c_2.b_2.a(configuration.b);
    _configBuilder.a(configuration.c);
    _configBuilder.a(_openCallback);
    final a.b.b.a.c_2.b_2 _sqliteConfig = _configBuilder.a();
    final a.b.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deleting all rows blocks, so this must not run on the main thread.
    super.assertNotMainThread();
    final a.b.b.a.b_2 _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      _db.b("DELETE FROM `pb_read_record_table`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended first, because the checkpoint and VACUUM cannot run inside one.
      super.endTransaction();
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while a transaction is still open on this connection.
      if (!_db.r()) {
        _db.b("VACUUM");
      }
    }
  }

  @Override
  public PbReadRecordDao getPbReadRecordDao() {
    // Double-checked locking; the volatile field makes a DAO built in one thread visible to the
    // others.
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
