/*
 * Maps `PbReadRecord` objects to rows of `pb_read_record_table` in a Room database and back. A
 * shared insertion adapter writes every field as a 28-column `INSERT OR REPLACE`. A shared
 * deletion adapter removes rows by `id` alone. Writes run inside a database transaction that
 * commits only if the adapter call returns. Four queries (all rows by `last_update`, the newest N,
 * rows with `isUpload` 0, and one row by `id`) each walk a `Cursor` with the same column-to-field
 * mapping. The column order in the insert string, the bind indices and the four readers must
 * change together.
 */
package com.yc.main.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `PbReadRecordDao` over one `RoomDatabase`. The unchecked suppression covers the
 * adapter fields, which are declared without type arguments although each holds an adapter typed
 * to `PbReadRecord`.
 */
@SuppressWarnings("unchecked")
public class PbReadRecordDao_Impl implements PbReadRecordDao {
    /**
     * Database every method runs against; both adapters are built on this same instance in the
     * constructor.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by `insertOrUpdate`; its SQL string and `bind`
     * method must list the same 28 columns in the same order.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPbReadRecord;

    /**
     * Built once in the constructor and reused by both `delete` and `deleteAll`; it matches rows
     * only on `id`.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfPbReadRecord;

    /**
     * Builds both adapters from the given database and stores that database for the query methods.
     * No SQL runs here; each adapter's `createQuery` string is only used when an insert or delete
     * is issued.
     */
    public PbReadRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Writes one `PbReadRecord` per insert. `createQuery` supplies the SQL and `bind` fills
        // its 28 placeholders by 1-based position.
        this.__insertionAdapterOfPbReadRecord = new EntityInsertionAdapter<PbReadRecord>(__db) {
            @Override
            public String createQuery() {
                // `OR REPLACE` makes a conflicting insert overwrite the old row instead of
                // failing, which is why the DAO method is an insert-or-update. The placeholder
                // count is 28, one per listed column, so adding a column means adding both a name
                // and a `?`.
                return "INSERT OR REPLACE INTO `pb_read_record_table`(`id`,`bookName`,`readPages`,`totalPages`,`last_update`,`vertical_thumburl`,`thumburl`,`book_series`,`book_series_id`,`paid`,`ageMax`,`ageMin`,`publisher`,`tags`,`area`,`desc`,`audioLang`,`subsLang`,`author`,`purchaseLinks`,`prizeList`,`parentTips`,`badge`,`category`,`difficultyType`,`isUpload`,`mediaType`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PbReadRecord value) {
                // `bookId` is the value stored in the `id` column, the same key the delete adapter
                // and `getPicBookReadRecord` match on.
                stmt.bindLong(1, value.bookId);
                // Each nullable string field gets an explicit `bindNull` rather than being passed
                // to `bindString`, so a null field is stored as SQL NULL in its column.
                if (value.bookName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.bookName);
                }
                stmt.bindLong(3, value.readPages);
                stmt.bindLong(4, value.totalPages);
                // The field `readTime` is stored in the `last_update` column, which the two list
                // queries below sort on in descending order.
                stmt.bindLong(5, value.readTime);
                if (value.verticalThumburl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.verticalThumburl);
                }
                if (value.thumburl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.thumburl);
                }
                if (value.bookSeries == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.bookSeries);
                }
                // The field `bookSerieSeq` is stored in the `book_series_id` column at position 9;
                // the readers map it back under the same pairing.
                stmt.bindLong(9, value.bookSerieSeq);
                // Booleans are stored as integers: `paid` true binds 1 and false binds 0. The
                // readers turn any nonzero value back into true.
                stmt.bindLong(10, (long)(value.paid?1:0));
                stmt.bindLong(11, value.ageMax);
                stmt.bindLong(12, value.ageMin);
                if (value.publisher == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.publisher);
                }
                if (value.tags == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.tags);
                }
                if (value.area == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.area);
                }
                if (value.desc == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.desc);
                }
                if (value.audioLang == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.audioLang);
                }
                if (value.subsLang == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.subsLang);
                }
                if (value.author == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.author);
                }
                if (value.purchaseLinks == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.purchaseLinks);
                }
                String _tmp;
                // The `prizeList` list is turned into a single string by
                // `Converters.fromStringList`. If that conversion returns null, the `prizeList`
                // column gets SQL NULL; otherwise it gets the string. The readers reverse this
                // with `Converters.stringToList`.
                _tmp = Converters.fromStringList(value.prizeList);
                if (_tmp == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, _tmp);
                }
                // `parentTips` at position 22 uses the same 1/0 encoding as `paid`.
                stmt.bindLong(22, (long)(value.parentTips?1:0));
                if (value.badge == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.badge);
                }
                if (value.category == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.category);
                }
                if (value.difficultyType == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.difficultyType);
                }
                // `isUpload` is stored as 1 or 0. `getAllNotUploadReadRecords` selects rows whose
                // stored value is exactly 0, so a record saved with `isUpload` false is returned
                // by that query.
                stmt.bindLong(26, (long)(value.isUpload?1:0));
                // `mediaType` is bound with `bindLong` but read back with `getInt` in every
                // reader, so the column round-trips as an int-sized value.
                stmt.bindLong(27, value.mediaType);
                String _tmp_1;
                // The `extras` field is stored in the `ext` column as the string from
                // `Converters.fromJSONObject`. A null result binds NULL, and
                // `Converters.stringToJSONObject` rebuilds the field when reading.
                _tmp_1 = Converters.fromJSONObject(value.extras);
                if (_tmp_1 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_1);
                }
            }
        };
        // The delete adapter's SQL needs only the key. `handle` deletes one record and
        // `handleMultiple` deletes each record in a list, both reusing this statement.
        this.__deletionAdapterOfPbReadRecord = new EntityDeletionOrUpdateAdapter<PbReadRecord>(__db) {
            @Override
            public String createQuery() {
                // Deletion is keyed on `id` alone, so a record whose other fields differ from the
                // stored row still deletes that row. An `id` with no row deletes nothing and
                // raises no error.
                return "DELETE FROM `pb_read_record_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PbReadRecord value) {
                // Only `bookId` is bound, at the single placeholder; no other field of the record
                // affects which row is deleted.
                stmt.bindLong(1, value.bookId);
            }
        };
    }

    @Override
    public void insertOrUpdate(PbReadRecord record) {
        // The insert runs in a transaction. If `insert` throws, `setTransactionSuccessful` is
        // skipped and `endTransaction` rolls the change back instead of committing it.
        __db.beginTransaction();
        try {
            // Binds all 28 fields of `record` through the insertion adapter and runs the `INSERT
            // OR REPLACE`. If a row with the same key already exists, it is replaced as a whole.
            __insertionAdapterOfPbReadRecord.insert(record);
            // Marks the transaction for commit. It must come after the write and inside the `try`,
            // so a failed write never commits.
            __db.setTransactionSuccessful();
        } finally {
            // Runs whether or not the write succeeded, so the transaction begun above is always
            // ended: committed if marked successful, rolled back otherwise.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PbReadRecord record) {
        __db.beginTransaction();
        try {
            // Deletes the row whose `id` equals `record.bookId`. The count of deleted rows that
            // `handle` returns is not used, so callers cannot tell whether a row existed.
            __deletionAdapterOfPbReadRecord.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<PbReadRecord> list) {
        __db.beginTransaction();
        try {
            // Issues one delete per element of `list`, all inside this single transaction. If any
            // delete throws, none of them commit. An empty list runs no deletes and commits an
            // empty transaction.
            __deletionAdapterOfPbReadRecord.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PbReadRecord> getAllPicBookReadRecord() {
        // Takes a pooled query object sized for 0 arguments, because this SQL has no placeholders.
        // The `finally` block below returns it to the pool.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from pb_read_record_table order by last_update desc", 0);
        // The cursor reads through the database shared with the write methods. It must be closed
        // before the query object is released, which the `finally` block does in that order.
        final Cursor _cursor = __db.query(_sql);
        try {
            // Column positions are looked up once by name before the loop, not once per row.
            // `getColumnIndexOrThrow` throws if the table lacks a column, so a renamed column
            // fails here rather than yielding silent defaults.
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
            final int _cursorIndexOfReadPages = _cursor.getColumnIndexOrThrow("readPages");
            final int _cursorIndexOfTotalPages = _cursor.getColumnIndexOrThrow("totalPages");
            // The `last_update` column fills `readTime`, reversing the insert's pairing of
            // position 5.
            final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("last_update");
            final int _cursorIndexOfVerticalThumburl = _cursor.getColumnIndexOrThrow("vertical_thumburl");
            final int _cursorIndexOfThumburl = _cursor.getColumnIndexOrThrow("thumburl");
            final int _cursorIndexOfBookSeries = _cursor.getColumnIndexOrThrow("book_series");
            final int _cursorIndexOfBookSerieSeq = _cursor.getColumnIndexOrThrow("book_series_id");
            final int _cursorIndexOfPaid = _cursor.getColumnIndexOrThrow("paid");
            final int _cursorIndexOfAgeMax = _cursor.getColumnIndexOrThrow("ageMax");
            final int _cursorIndexOfAgeMin = _cursor.getColumnIndexOrThrow("ageMin");
            final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("publisher");
            final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfAudioLang = _cursor.getColumnIndexOrThrow("audioLang");
            final int _cursorIndexOfSubsLang = _cursor.getColumnIndexOrThrow("subsLang");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfPurchaseLinks = _cursor.getColumnIndexOrThrow("purchaseLinks");
            final int _cursorIndexOfPrizeList = _cursor.getColumnIndexOrThrow("prizeList");
            final int _cursorIndexOfParentTips = _cursor.getColumnIndexOrThrow("parentTips");
            final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfDifficultyType = _cursor.getColumnIndexOrThrow("difficultyType");
            final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
            final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
            final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("ext");
            // The list is pre-sized to the cursor's row count, so adding every row does not grow
            // the backing array. An empty table gives an empty list, never null.
            final List<PbReadRecord> _result = new ArrayList<PbReadRecord>(_cursor.getCount());
            // Each call to `moveToNext` advances one row and returns false after the last, so
            // every selected row becomes one new `PbReadRecord`, in the cursor's order (newest
            // `last_update` first).
            while (_cursor.moveToNext()) {
                final PbReadRecord _item;
                _item = new PbReadRecord();
                _item.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.bookName = _cursor.getString(_cursorIndexOfBookName);
                _item.readPages = _cursor.getLong(_cursorIndexOfReadPages);
                _item.totalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                _item.readTime = _cursor.getLong(_cursorIndexOfReadTime);
                _item.verticalThumburl = _cursor.getString(_cursorIndexOfVerticalThumburl);
                _item.thumburl = _cursor.getString(_cursorIndexOfThumburl);
                _item.bookSeries = _cursor.getString(_cursorIndexOfBookSeries);
                _item.bookSerieSeq = _cursor.getLong(_cursorIndexOfBookSerieSeq);
                // Decodes the stored integer as `!= 0`: 1 reads as true and 0 as false, matching
                // the 1/0 written by the insert adapter.
                _item.paid = (_cursor.getInt(_cursorIndexOfPaid)) != 0;
                _item.ageMax = _cursor.getLong(_cursorIndexOfAgeMax);
                _item.ageMin = _cursor.getLong(_cursorIndexOfAgeMin);
                _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.tags = _cursor.getString(_cursorIndexOfTags);
                _item.area = _cursor.getString(_cursorIndexOfArea);
                _item.desc = _cursor.getString(_cursorIndexOfDesc);
                _item.audioLang = _cursor.getString(_cursorIndexOfAudioLang);
                _item.subsLang = _cursor.getString(_cursorIndexOfSubsLang);
                _item.author = _cursor.getString(_cursorIndexOfAuthor);
                _item.purchaseLinks = _cursor.getString(_cursorIndexOfPurchaseLinks);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPrizeList);
                // The stored `prizeList` string, possibly null, is handed to
                // `Converters.stringToList`, and whatever it returns becomes the field value.
                _item.prizeList = Converters.stringToList(_tmp);
                _item.parentTips = (_cursor.getInt(_cursorIndexOfParentTips)) != 0;
                _item.badge = _cursor.getString(_cursorIndexOfBadge);
                _item.category = _cursor.getString(_cursorIndexOfCategory);
                _item.difficultyType = _cursor.getString(_cursorIndexOfDifficultyType);
                _item.isUpload = (_cursor.getInt(_cursorIndexOfIsUpload)) != 0;
                // `mediaType` is read as an int, not a long, unlike the other integer columns in
                // this mapping.
                _item.mediaType = _cursor.getInt(_cursorIndexOfMediaType);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfExtras);
                // The `ext` column's string is turned back into the `extras` field by
                // `Converters.stringToJSONObject`, the reverse of the insert adapter's
                // `fromJSONObject`.
                _item.extras = Converters.stringToJSONObject(_tmp_1);
                _result.add(_item);
            }
            // Rows with equal `last_update` values have no defined relative order in SQL, so their
            // order in this list may vary.
            return _result;
        } finally {
            // Closing in `finally` frees the cursor even if a column lookup or a converter throws
            // partway through the rows.
            _cursor.close();
            // Returns the query object to Room's pool after the cursor is done with it; it must
            // not be used after this call.
            _sql.release();
        }
    }

    @Override
    public List<PbReadRecord> getRecentPicBookReadRecord(int count) {
        // Same mapping as the full listing, capped by `limit ?`. For example, with 12 rows and
        // `count` 5, the 5 rows with the largest `last_update` come back, newest first.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from pb_read_record_table order by last_update desc limit ?", 1);
        int _argIndex = 1;
        // `count` is bound as the single argument at index 1. A `count` of 0 returns an empty
        // list, and in SQLite a negative `LIMIT` means no limit, so every row comes back.
        _sql.bindLong(_argIndex, count);
        final Cursor _cursor = __db.query(_sql);
        try {
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
            final int _cursorIndexOfReadPages = _cursor.getColumnIndexOrThrow("readPages");
            final int _cursorIndexOfTotalPages = _cursor.getColumnIndexOrThrow("totalPages");
            final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("last_update");
            final int _cursorIndexOfVerticalThumburl = _cursor.getColumnIndexOrThrow("vertical_thumburl");
            final int _cursorIndexOfThumburl = _cursor.getColumnIndexOrThrow("thumburl");
            final int _cursorIndexOfBookSeries = _cursor.getColumnIndexOrThrow("book_series");
            final int _cursorIndexOfBookSerieSeq = _cursor.getColumnIndexOrThrow("book_series_id");
            final int _cursorIndexOfPaid = _cursor.getColumnIndexOrThrow("paid");
            final int _cursorIndexOfAgeMax = _cursor.getColumnIndexOrThrow("ageMax");
            final int _cursorIndexOfAgeMin = _cursor.getColumnIndexOrThrow("ageMin");
            final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("publisher");
            final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfAudioLang = _cursor.getColumnIndexOrThrow("audioLang");
            final int _cursorIndexOfSubsLang = _cursor.getColumnIndexOrThrow("subsLang");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfPurchaseLinks = _cursor.getColumnIndexOrThrow("purchaseLinks");
            final int _cursorIndexOfPrizeList = _cursor.getColumnIndexOrThrow("prizeList");
            final int _cursorIndexOfParentTips = _cursor.getColumnIndexOrThrow("parentTips");
            final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfDifficultyType = _cursor.getColumnIndexOrThrow("difficultyType");
            final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
            final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
            final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("ext");
            // The list is sized to the rows actually returned, which is at most `count` when
            // `count` is not negative.
            final List<PbReadRecord> _result = new ArrayList<PbReadRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PbReadRecord _item;
                _item = new PbReadRecord();
                _item.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.bookName = _cursor.getString(_cursorIndexOfBookName);
                _item.readPages = _cursor.getLong(_cursorIndexOfReadPages);
                _item.totalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                _item.readTime = _cursor.getLong(_cursorIndexOfReadTime);
                _item.verticalThumburl = _cursor.getString(_cursorIndexOfVerticalThumburl);
                _item.thumburl = _cursor.getString(_cursorIndexOfThumburl);
                _item.bookSeries = _cursor.getString(_cursorIndexOfBookSeries);
                _item.bookSerieSeq = _cursor.getLong(_cursorIndexOfBookSerieSeq);
                _item.paid = (_cursor.getInt(_cursorIndexOfPaid)) != 0;
                _item.ageMax = _cursor.getLong(_cursorIndexOfAgeMax);
                _item.ageMin = _cursor.getLong(_cursorIndexOfAgeMin);
                _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.tags = _cursor.getString(_cursorIndexOfTags);
                _item.area = _cursor.getString(_cursorIndexOfArea);
                _item.desc = _cursor.getString(_cursorIndexOfDesc);
                _item.audioLang = _cursor.getString(_cursorIndexOfAudioLang);
                _item.subsLang = _cursor.getString(_cursorIndexOfSubsLang);
                _item.author = _cursor.getString(_cursorIndexOfAuthor);
                _item.purchaseLinks = _cursor.getString(_cursorIndexOfPurchaseLinks);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPrizeList);
                _item.prizeList = Converters.stringToList(_tmp);
                _item.parentTips = (_cursor.getInt(_cursorIndexOfParentTips)) != 0;
                _item.badge = _cursor.getString(_cursorIndexOfBadge);
                _item.category = _cursor.getString(_cursorIndexOfCategory);
                _item.difficultyType = _cursor.getString(_cursorIndexOfDifficultyType);
                _item.isUpload = (_cursor.getInt(_cursorIndexOfIsUpload)) != 0;
                _item.mediaType = _cursor.getInt(_cursorIndexOfMediaType);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfExtras);
                _item.extras = Converters.stringToJSONObject(_tmp_1);
                _result.add(_item);
            }
            // The list holds up to `count` records in descending `last_update` order, or fewer if
            // the table has fewer rows.
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public List<PbReadRecord> getAllNotUploadReadRecords() {
        // Selects rows whose `isUpload` column is exactly 0. This SQL has no `ORDER BY`, so the
        // row order is whatever SQLite yields and callers should not rely on it.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from pb_read_record_table where isUpload=0", 0);
        // No arguments are bound, matching the 0 passed to `acquire`.
        final Cursor _cursor = __db.query(_sql);
        try {
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
            final int _cursorIndexOfReadPages = _cursor.getColumnIndexOrThrow("readPages");
            final int _cursorIndexOfTotalPages = _cursor.getColumnIndexOrThrow("totalPages");
            final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("last_update");
            final int _cursorIndexOfVerticalThumburl = _cursor.getColumnIndexOrThrow("vertical_thumburl");
            final int _cursorIndexOfThumburl = _cursor.getColumnIndexOrThrow("thumburl");
            final int _cursorIndexOfBookSeries = _cursor.getColumnIndexOrThrow("book_series");
            final int _cursorIndexOfBookSerieSeq = _cursor.getColumnIndexOrThrow("book_series_id");
            final int _cursorIndexOfPaid = _cursor.getColumnIndexOrThrow("paid");
            final int _cursorIndexOfAgeMax = _cursor.getColumnIndexOrThrow("ageMax");
            final int _cursorIndexOfAgeMin = _cursor.getColumnIndexOrThrow("ageMin");
            final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("publisher");
            final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfAudioLang = _cursor.getColumnIndexOrThrow("audioLang");
            final int _cursorIndexOfSubsLang = _cursor.getColumnIndexOrThrow("subsLang");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfPurchaseLinks = _cursor.getColumnIndexOrThrow("purchaseLinks");
            final int _cursorIndexOfPrizeList = _cursor.getColumnIndexOrThrow("prizeList");
            final int _cursorIndexOfParentTips = _cursor.getColumnIndexOrThrow("parentTips");
            final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfDifficultyType = _cursor.getColumnIndexOrThrow("difficultyType");
            final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
            final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
            final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("ext");
            // An empty list, not null, is returned when every row has a nonzero `isUpload`.
            final List<PbReadRecord> _result = new ArrayList<PbReadRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PbReadRecord _item;
                _item = new PbReadRecord();
                _item.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.bookName = _cursor.getString(_cursorIndexOfBookName);
                _item.readPages = _cursor.getLong(_cursorIndexOfReadPages);
                _item.totalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                _item.readTime = _cursor.getLong(_cursorIndexOfReadTime);
                _item.verticalThumburl = _cursor.getString(_cursorIndexOfVerticalThumburl);
                _item.thumburl = _cursor.getString(_cursorIndexOfThumburl);
                _item.bookSeries = _cursor.getString(_cursorIndexOfBookSeries);
                _item.bookSerieSeq = _cursor.getLong(_cursorIndexOfBookSerieSeq);
                _item.paid = (_cursor.getInt(_cursorIndexOfPaid)) != 0;
                _item.ageMax = _cursor.getLong(_cursorIndexOfAgeMax);
                _item.ageMin = _cursor.getLong(_cursorIndexOfAgeMin);
                _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.tags = _cursor.getString(_cursorIndexOfTags);
                _item.area = _cursor.getString(_cursorIndexOfArea);
                _item.desc = _cursor.getString(_cursorIndexOfDesc);
                _item.audioLang = _cursor.getString(_cursorIndexOfAudioLang);
                _item.subsLang = _cursor.getString(_cursorIndexOfSubsLang);
                _item.author = _cursor.getString(_cursorIndexOfAuthor);
                _item.purchaseLinks = _cursor.getString(_cursorIndexOfPurchaseLinks);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPrizeList);
                _item.prizeList = Converters.stringToList(_tmp);
                _item.parentTips = (_cursor.getInt(_cursorIndexOfParentTips)) != 0;
                _item.badge = _cursor.getString(_cursorIndexOfBadge);
                _item.category = _cursor.getString(_cursorIndexOfCategory);
                _item.difficultyType = _cursor.getString(_cursorIndexOfDifficultyType);
                // Every record in this result comes from a row with `isUpload` 0, so this field
                // reads false for each one.
                _item.isUpload = (_cursor.getInt(_cursorIndexOfIsUpload)) != 0;
                _item.mediaType = _cursor.getInt(_cursorIndexOfMediaType);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfExtras);
                _item.extras = Converters.stringToJSONObject(_tmp_1);
                _result.add(_item);
            }
            // Callers get freshly built objects; changing them does not touch the table until they
            // are written back through `insertOrUpdate`.
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public PbReadRecord getPicBookReadRecord(long bookId) {
        // Looks up a single row by the same `id` column the delete adapter matches on, with one
        // placeholder for the key.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from pb_read_record_table where id=?", 1);
        int _argIndex = 1;
        // `bookId` fills the only placeholder. For example, `bookId` 42 runs the query with
        // `id=42`.
        _sql.bindLong(_argIndex, bookId);
        final Cursor _cursor = __db.query(_sql);
        try {
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
            final int _cursorIndexOfReadPages = _cursor.getColumnIndexOrThrow("readPages");
            final int _cursorIndexOfTotalPages = _cursor.getColumnIndexOrThrow("totalPages");
            final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("last_update");
            final int _cursorIndexOfVerticalThumburl = _cursor.getColumnIndexOrThrow("vertical_thumburl");
            final int _cursorIndexOfThumburl = _cursor.getColumnIndexOrThrow("thumburl");
            final int _cursorIndexOfBookSeries = _cursor.getColumnIndexOrThrow("book_series");
            final int _cursorIndexOfBookSerieSeq = _cursor.getColumnIndexOrThrow("book_series_id");
            final int _cursorIndexOfPaid = _cursor.getColumnIndexOrThrow("paid");
            final int _cursorIndexOfAgeMax = _cursor.getColumnIndexOrThrow("ageMax");
            final int _cursorIndexOfAgeMin = _cursor.getColumnIndexOrThrow("ageMin");
            final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("publisher");
            final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfAudioLang = _cursor.getColumnIndexOrThrow("audioLang");
            final int _cursorIndexOfSubsLang = _cursor.getColumnIndexOrThrow("subsLang");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfPurchaseLinks = _cursor.getColumnIndexOrThrow("purchaseLinks");
            final int _cursorIndexOfPrizeList = _cursor.getColumnIndexOrThrow("prizeList");
            final int _cursorIndexOfParentTips = _cursor.getColumnIndexOrThrow("parentTips");
            final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfDifficultyType = _cursor.getColumnIndexOrThrow("difficultyType");
            final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
            final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
            final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("ext");
            final PbReadRecord _result;
            // Only the first matching row is read; if the query somehow returned more than one,
            // the others would be ignored. When no row matches, `moveToFirst` returns false.
            if (_cursor.moveToFirst()) {
                _result = new PbReadRecord();
                _result.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _result.bookName = _cursor.getString(_cursorIndexOfBookName);
                _result.readPages = _cursor.getLong(_cursorIndexOfReadPages);
                _result.totalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                _result.readTime = _cursor.getLong(_cursorIndexOfReadTime);
                _result.verticalThumburl = _cursor.getString(_cursorIndexOfVerticalThumburl);
                _result.thumburl = _cursor.getString(_cursorIndexOfThumburl);
                _result.bookSeries = _cursor.getString(_cursorIndexOfBookSeries);
                _result.bookSerieSeq = _cursor.getLong(_cursorIndexOfBookSerieSeq);
                _result.paid = (_cursor.getInt(_cursorIndexOfPaid)) != 0;
                _result.ageMax = _cursor.getLong(_cursorIndexOfAgeMax);
                _result.ageMin = _cursor.getLong(_cursorIndexOfAgeMin);
                _result.publisher = _cursor.getString(_cursorIndexOfPublisher);
                _result.tags = _cursor.getString(_cursorIndexOfTags);
                _result.area = _cursor.getString(_cursorIndexOfArea);
                _result.desc = _cursor.getString(_cursorIndexOfDesc);
                _result.audioLang = _cursor.getString(_cursorIndexOfAudioLang);
                _result.subsLang = _cursor.getString(_cursorIndexOfSubsLang);
                _result.author = _cursor.getString(_cursorIndexOfAuthor);
                _result.purchaseLinks = _cursor.getString(_cursorIndexOfPurchaseLinks);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPrizeList);
                // Same conversion as in the list readers, so a single record and a listed record
                // built from the same row hold equal field values.
                _result.prizeList = Converters.stringToList(_tmp);
                _result.parentTips = (_cursor.getInt(_cursorIndexOfParentTips)) != 0;
                _result.badge = _cursor.getString(_cursorIndexOfBadge);
                _result.category = _cursor.getString(_cursorIndexOfCategory);
                _result.difficultyType = _cursor.getString(_cursorIndexOfDifficultyType);
                _result.isUpload = (_cursor.getInt(_cursorIndexOfIsUpload)) != 0;
                _result.mediaType = _cursor.getInt(_cursorIndexOfMediaType);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfExtras);
                _result.extras = Converters.stringToJSONObject(_tmp_1);
            } else {
                // A missing `id` gives null rather than an exception, so callers must null-check
                // the result.
                _result = null;
            }
            // Either a fully populated record for `bookId` or null. The value is assigned before
            // the `finally` cleanup runs, so closing the cursor does not affect it.
            return _result;
        } finally {
            // Same cleanup order as the list queries: the cursor is closed first, then the pooled
            // query object is released, whether or not a row was found.
            _cursor.close();
            _sql.release();
        }
    }
}
