/*
 * Persists LocalPicBookInfo objects in the SQLite table picture_book_table through Room and reads
 * them back under several filters. The constructor builds three write adapters: insert, delete by
 * id, and full-row update by id. The write methods run these adapters between beginTransaction and
 * endTransaction, so an exception thrown mid-call rolls the whole call back. Every read acquires a
 * pooled RoomSQLiteQuery, binds any ids, runs it on the shared database, turns each cursor row
 * into a new LocalPicBookInfo, and then closes the cursor and releases the query in a finally
 * block. The database and the three adapters are the only state; they are final and set once in
 * the constructor.
 */
package com.yc.main.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements DalteNixDao over picture_book_table. Each write runs in its own
 * transaction, and each read builds LocalPicBookInfo objects column by column. The column names
 * used by the reads, the insert list, the update list and the bind indexes all describe the same
 * 33-column layout and have to change together.
 */
public class DalteNixDao_Impl implements DalteNixDao {
    /**
     * The database handle shared by every method. Writes open their transactions on it and reads
     * pass their RoomSQLiteQuery to its query method, so it must be the same database the three
     * adapters below were built with.
     */
    public final RoomDatabase __db;
    /**
     * Runs the INSERT OR ABORT set up in the constructor. Both insert(LocalPicBookInfo) and
     * insert(List) go through it, and it binds the 33 columns of each item in the order of the
     * column list.
     */
    public final EntityInsertionAdapter __insertionAdapterOfLocalPicBookInfo;
    /**
     * Deletes rows matched on id alone and is used by delete and deleteAll. Only the id field of
     * the passed object matters; every other field is ignored.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocalPicBookInfo;
    /**
     * Rewrites all 33 columns of the row whose id equals the item's id; update is its only user in
     * this class.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfLocalPicBookInfo;

    /**
     * Builds the three write adapters over the given database. Each adapter gets the same
     * database, so its statements run on the connection where the transactions opened by the write
     * methods are active.
     */
    public DalteNixDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // The insertion adapter's SQL and its bind method must agree placeholder by placeholder.
        // The 33 column names in createQuery map to bind indexes 1 to 33, so adding a column means
        // extending both, the update adapter, and the column lookups in every read.
        this.__insertionAdapterOfLocalPicBookInfo = new EntityInsertionAdapter<LocalPicBookInfo>(roomDatabase) {
            @Override 
            public String createQuery() {
                // OR ABORT means a constraint failure stops this statement and throws. The
                // enclosing transaction in insert is then never marked successful and rolls back.
                return "INSERT OR ABORT INTO `picture_book_table`(`id`,`series_id`,`cdn_url`,`encrypt_version`,`secret_key`,`local_zip_path`,`local_package_path`,`local_zip_file_name`,`download_start_time`,`has_downloading_task`,`download_status`,`download_progress`,`book_cover`,`book_name`,`age_max`,`age_min`,`category`,`publisher`,`desc`,`book_size`,`difficulty_type`,`author`,`total_pages`,`exception_tag`,`cache_type`,`cache_file_save_time`,`task_id`,`extend_1`,`extend_2`,`star_price`,`expire_time`,`purchase`,`effective_days`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one item onto the compiled INSERT. SQLite parameters count from 1, so index 1
            // is id and index 33 is effective_days.
            @Override
            public void bind(SupportSQLiteStatement statement, LocalPicBookInfo localPicBookInfo) {
                // Primitive fields are bound with bindLong unconditionally, so they never put NULL
                // into the table. A field left at 0 is stored as 0 and reads back as 0, not as
                // absent.
                statement.bindLong(1, localPicBookInfo.id);
                statement.bindLong(2, localPicBookInfo.mBookSerieId);
                // Each String field is null-checked first because bindString does not accept null.
                // A null field becomes SQL NULL and reads back as null through Cursor.getString.
                if (localPicBookInfo.mCdnUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localPicBookInfo.mCdnUrl);
                }
                if (localPicBookInfo.mEncryptVersion == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, localPicBookInfo.mEncryptVersion);
                }
                if (localPicBookInfo.mSecretKey == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localPicBookInfo.mSecretKey);
                }
                if (localPicBookInfo.mLocalZipPath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, localPicBookInfo.mLocalZipPath);
                }
                if (localPicBookInfo.mLocalPackagePath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, localPicBookInfo.mLocalPackagePath);
                }
                if (localPicBookInfo.mLocalZipFileName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, localPicBookInfo.mLocalZipFileName);
                }
                // Indexes 9 to 12 carry the download bookkeeping fields. The has_downloading_task
                // and download_status values written here are what the filtered reads compare
                // against; for example, a download_status of 1 keeps a row out of
                // getDownloadNotFinishBooks.
                statement.bindLong(9, localPicBookInfo.mDownloadStartTime);
                statement.bindLong(10, localPicBookInfo.mHasDownloadingTask);
                statement.bindLong(11, localPicBookInfo.mDownloadStatus);
                statement.bindLong(12, localPicBookInfo.mDownProgress);
                if (localPicBookInfo.mBookCover == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, localPicBookInfo.mBookCover);
                }
                if (localPicBookInfo.mBookName == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, localPicBookInfo.mBookName);
                }
                statement.bindLong(15, localPicBookInfo.mAgeMax);
                statement.bindLong(16, localPicBookInfo.mAgeMin);
                if (localPicBookInfo.mCategory == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, localPicBookInfo.mCategory);
                }
                if (localPicBookInfo.mPublisher == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, localPicBookInfo.mPublisher);
                }
                if (localPicBookInfo.mDesc == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, localPicBookInfo.mDesc);
                }
                statement.bindLong(20, localPicBookInfo.mBookSize);
                if (localPicBookInfo.mDifficultyType == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, localPicBookInfo.mDifficultyType);
                }
                if (localPicBookInfo.mAuthor == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, localPicBookInfo.mAuthor);
                }
                statement.bindLong(23, localPicBookInfo.mTotalPages);
                statement.bindLong(24, localPicBookInfo.mExceptionTag);
                statement.bindLong(25, localPicBookInfo.mCacheType);
                statement.bindLong(26, localPicBookInfo.mCacheFileSaveTime);
                statement.bindLong(27, localPicBookInfo.mTaskId);
                if (localPicBookInfo.mExtend_1 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, localPicBookInfo.mExtend_1);
                }
                if (localPicBookInfo.mExtend_2 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, localPicBookInfo.mExtend_2);
                }
                statement.bindLong(30, localPicBookInfo.mStarPrice);
                if (localPicBookInfo.mExpireTime == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, localPicBookInfo.mExpireTime);
                }
                // The boolean is stored as the integer 1 for true and 0 for false. The reads turn
                // it back with getInt != 0, so true is written as 1 and read back as true.
                statement.bindLong(32, localPicBookInfo.mPurchase ? 1 : 0);
                // Last placeholder: createQuery also has exactly 33 question marks. Binding an
                // index beyond the placeholders fails, while a placeholder left unbound silently
                // stays NULL.
                statement.bindLong(33, localPicBookInfo.mEffectiveDays);
            }
        };
        // Deletion is keyed only on id, so any LocalPicBookInfo carrying the right id removes the
        // row, even one built by hand with every other field empty.
        this.__deletionAdapterOfLocalPicBookInfo = new EntityDeletionOrUpdateAdapter<LocalPicBookInfo>(roomDatabase) {
            @Override 
            public String createQuery() {
                // When no row has that id, the DELETE affects zero rows and completes without
                // error. The affected-row count from handle is not used by the methods in this
                // class.
                return "DELETE FROM `picture_book_table` WHERE `id` = ?";
            }

            // Only one value is bound because the DELETE has a single placeholder.
            @Override
            public void bind(SupportSQLiteStatement statement, LocalPicBookInfo localPicBookInfo) {
                statement.bindLong(1, localPicBookInfo.id);
            }
        };
        // The update adapter writes every column, not just changed ones, so a caller must pass a
        // fully populated object. Any field left at its default overwrites the stored value; for
        // example, updating with a null mBookName stores NULL in book_name.
        this.__updateAdapterOfLocalPicBookInfo = new EntityDeletionOrUpdateAdapter<LocalPicBookInfo>(roomDatabase) {
            @Override 
            public String createQuery() {
                // The SET list repeats the insert column order, and the extra WHERE placeholder
                // makes 34 parameters in total. OR ABORT turns a constraint failure into an
                // exception that rolls back the caller's transaction.
                return "UPDATE OR ABORT `picture_book_table` SET `id` = ?,`series_id` = ?,`cdn_url` = ?,`encrypt_version` = ?,`secret_key` = ?,`local_zip_path` = ?,`local_package_path` = ?,`local_zip_file_name` = ?,`download_start_time` = ?,`has_downloading_task` = ?,`download_status` = ?,`download_progress` = ?,`book_cover` = ?,`book_name` = ?,`age_max` = ?,`age_min` = ?,`category` = ?,`publisher` = ?,`desc` = ?,`book_size` = ?,`difficulty_type` = ?,`author` = ?,`total_pages` = ?,`exception_tag` = ?,`cache_type` = ?,`cache_file_save_time` = ?,`task_id` = ?,`extend_1` = ?,`extend_2` = ?,`star_price` = ?,`expire_time` = ?,`purchase` = ?,`effective_days` = ? WHERE `id` = ?";
            }

            // Binds indexes 1 to 33 exactly as the insertion adapter does, then binds the id again
            // for the WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement statement, LocalPicBookInfo localPicBookInfo) {
                // Setting id to the item's own id while also matching on it leaves the key
                // unchanged. For an item with id 42 the statement becomes SET id = 42, ... WHERE
                // id = 42.
                statement.bindLong(1, localPicBookInfo.id);
                statement.bindLong(2, localPicBookInfo.mBookSerieId);
                // Same null handling as the insert binder: a null String field stores SQL NULL
                // instead of reaching bindString.
                if (localPicBookInfo.mCdnUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localPicBookInfo.mCdnUrl);
                }
                if (localPicBookInfo.mEncryptVersion == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, localPicBookInfo.mEncryptVersion);
                }
                if (localPicBookInfo.mSecretKey == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localPicBookInfo.mSecretKey);
                }
                if (localPicBookInfo.mLocalZipPath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, localPicBookInfo.mLocalZipPath);
                }
                if (localPicBookInfo.mLocalPackagePath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, localPicBookInfo.mLocalPackagePath);
                }
                if (localPicBookInfo.mLocalZipFileName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, localPicBookInfo.mLocalZipFileName);
                }
                statement.bindLong(9, localPicBookInfo.mDownloadStartTime);
                statement.bindLong(10, localPicBookInfo.mHasDownloadingTask);
                statement.bindLong(11, localPicBookInfo.mDownloadStatus);
                statement.bindLong(12, localPicBookInfo.mDownProgress);
                if (localPicBookInfo.mBookCover == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, localPicBookInfo.mBookCover);
                }
                if (localPicBookInfo.mBookName == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, localPicBookInfo.mBookName);
                }
                statement.bindLong(15, localPicBookInfo.mAgeMax);
                statement.bindLong(16, localPicBookInfo.mAgeMin);
                if (localPicBookInfo.mCategory == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, localPicBookInfo.mCategory);
                }
                if (localPicBookInfo.mPublisher == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, localPicBookInfo.mPublisher);
                }
                if (localPicBookInfo.mDesc == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, localPicBookInfo.mDesc);
                }
                statement.bindLong(20, localPicBookInfo.mBookSize);
                if (localPicBookInfo.mDifficultyType == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, localPicBookInfo.mDifficultyType);
                }
                if (localPicBookInfo.mAuthor == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, localPicBookInfo.mAuthor);
                }
                statement.bindLong(23, localPicBookInfo.mTotalPages);
                statement.bindLong(24, localPicBookInfo.mExceptionTag);
                statement.bindLong(25, localPicBookInfo.mCacheType);
                statement.bindLong(26, localPicBookInfo.mCacheFileSaveTime);
                statement.bindLong(27, localPicBookInfo.mTaskId);
                if (localPicBookInfo.mExtend_1 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, localPicBookInfo.mExtend_1);
                }
                if (localPicBookInfo.mExtend_2 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, localPicBookInfo.mExtend_2);
                }
                statement.bindLong(30, localPicBookInfo.mStarPrice);
                if (localPicBookInfo.mExpireTime == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, localPicBookInfo.mExpireTime);
                }
                statement.bindLong(32, localPicBookInfo.mPurchase ? 1 : 0);
                statement.bindLong(33, localPicBookInfo.mEffectiveDays);
                // Index 34 is the WHERE placeholder. Because it is bound from the same field as
                // index 1, an update never moves a row to a different id, and when no row has that
                // id nothing is written and no exception is raised.
                statement.bindLong(34, localPicBookInfo.id);
            }
        };
    }

    /**
     * Inserts a single row inside its own transaction. The adapter binds and executes the INSERT,
     * and the transaction is marked successful only if that returns normally.
     */
    @Override
    public void insert(LocalPicBookInfo localPicBookInfo) {
        // Opening the transaction first lets endTransaction choose between commit and rollback,
        // depending on whether setTransactionSuccessful was reached.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLocalPicBookInfo.insert(localPicBookInfo);
            // Skipped when the insert throws, so endTransaction then rolls back instead of
            // committing.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is closed on both the normal and the exceptional
            // path; the exception still propagates to the caller.
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the stored row for the item's id inside its own transaction. If no row has that id,
     * the call quietly changes nothing.
     */
    @Override
    public void update(LocalPicBookInfo localPicBookInfo) {
        this.__db.beginTransaction();
        try {
            // handle binds and executes the UPDATE once and returns the affected-row count. That
            // count is dropped here, so callers cannot tell a missing row from an updated one.
            this.__updateAdapterOfLocalPicBookInfo.handle(localPicBookInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits only when handle returned normally; a constraint failure from OR ABORT
            // leaves the row as it was.
            this.__db.endTransaction();
        }
    }

    /**
     * Removes the row whose id matches the item, in a transaction of its own; a missing row is not
     * an error.
     */
    @Override // com.yc.main.db.DalteNixDao
    public void delete(LocalPicBookInfo localPicBookInfo) {
        this.__db.beginTransaction();
        try {
            // Only the id of the passed object reaches the DELETE statement.
            this.__deletionAdapterOfLocalPicBookInfo.handle(localPicBookInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts every item of the list in one transaction, so the batch is all or nothing. With
     * three items where the second breaks a constraint, the exception stops the loop and the
     * rollback also discards the first.
     */
    @Override // com.yc.main.db.DalteNixDao
    public void insert(List<LocalPicBookInfo> list) {
        this.__db.beginTransaction();
        try {
            // The adapter binds and executes the INSERT for each element in list order. An empty
            // list executes nothing and commits an empty transaction.
            this.__insertionAdapterOfLocalPicBookInfo.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the row of each listed item by id, all in one transaction, so a failure part way
     * through leaves every row in place.
     */
    @Override // com.yc.main.db.DalteNixDao
    public void deleteAll(List<LocalPicBookInfo> list) {
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per element. An id that matches nothing, or a
            // second copy of an id already deleted, simply affects zero rows on that pass.
            this.__deletionAdapterOfLocalPicBookInfo.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Selects rows with cache_type 1 and a positive cache_file_save_time, excluding every id in
     * the list. Results come oldest save time first, at most 10 of them.
     */
    @Override // com.yc.main.db.DalteNixDao
    public List<LocalPicBookInfo> getPicBookInfoToDel(List<Long> list) {
        // The SQL is assembled at run time because the NOT IN list needs one placeholder per id,
        // and that count is only known from the argument.
        StringBuilder builder = StringUtil.newStringBuilder();
        // This prefix is joined to the placeholders and the suffix below. For two ids the final
        // text is "... id not in (?,?) and cache_file_save_time>0 order by cache_file_save_time
        // asc limit 10".
        builder.append("select * from picture_book_table where cache_type=1 and id not in (");
        // list.size() sets both the number of placeholders and the argument count handed to
        // acquire, so the two always agree. A null list throws here before any query runs.
        int size = list.size();
        // appendPlaceholders writes size question marks separated by commas. With an empty list it
        // writes nothing, and the clause becomes "not in ()", which SQLite treats as true for
        // every row, so no id is excluded.
        StringUtil.appendPlaceholders(builder, size);
        // Ascending order on cache_file_save_time with limit 10 returns the ten oldest qualifying
        // rows. With 25 qualifying rows, only the 10 with the smallest save times come back; rows
        // with equal times have no defined order among themselves.
        builder.append(") and cache_file_save_time>0 order by cache_file_save_time asc limit 10 ");
        // acquire hands out a pooled query object with room for size arguments. It must be
        // released after use, which the finally block below does.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire(builder.toString(), 0 + size);
        // Bind positions start at 1 to match SQLite's parameter numbering, so the first id goes to
        // the first question mark.
        int i = 1;
        for (Long bookId : list) {
            // A null element is bound as SQL NULL. Inside NOT IN, a NULL makes the test unknown
            // for every row not already matched by another id, so such a list returns no rows at
            // all.
            if (bookId == null) {
                sqliteQuery.bindNull(i);
            } else {
                sqliteQuery.bindLong(i, bookId.longValue());
            }
            i++;
        }
        // The query runs outside any transaction, so it sees the table as it is at that moment.
        Cursor query = this.__db.query(sqliteQuery);
        try {
            // Column positions are resolved by name once, before the loop, not per row.
            // getColumnIndexOrThrow raises IllegalArgumentException for a missing name, so a
            // schema mismatch surfaces on the first read.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("series_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("cdn_url");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encrypt_version");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("secret_key");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("local_zip_path");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("local_package_path");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("local_zip_file_name");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("download_start_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("has_downloading_task");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("download_status");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download_progress");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("book_cover");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("book_name");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("age_max");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("age_min");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("publisher");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("desc");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("book_size");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("difficulty_type");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("author");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("total_pages");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("exception_tag");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("cache_type");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("cache_file_save_time");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("task_id");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("extend_1");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("extend_2");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("star_price");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("expire_time");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("purchase");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("effective_days");
            // getCount sizes the list to the number of matching rows up front, at most 10 for this
            // query.
            ArrayList arrayList = new ArrayList(query.getCount());
            // moveToNext starts from before the first row, so an empty result skips the loop and
            // returns an empty list, never null.
            while (query.moveToNext()) {
                // Each row gets a fresh object, filled field by field in the same order the insert
                // binds them.
                LocalPicBookInfo localPicBookInfo = new LocalPicBookInfo();
                localPicBookInfo.id = query.getLong(columnIndexOrThrow);
                localPicBookInfo.mBookSerieId = query.getLong(columnIndexOrThrow2);
                // getString returns null for a NULL column, so null String fields come back as
                // null. getLong and getInt return 0 for a NULL numeric column.
                localPicBookInfo.mCdnUrl = query.getString(columnIndexOrThrow3);
                localPicBookInfo.mEncryptVersion = query.getString(columnIndexOrThrow4);
                localPicBookInfo.mSecretKey = query.getString(columnIndexOrThrow5);
                localPicBookInfo.mLocalZipPath = query.getString(columnIndexOrThrow6);
                localPicBookInfo.mLocalPackagePath = query.getString(columnIndexOrThrow7);
                localPicBookInfo.mLocalZipFileName = query.getString(columnIndexOrThrow8);
                localPicBookInfo.mDownloadStartTime = query.getLong(columnIndexOrThrow9);
                localPicBookInfo.mHasDownloadingTask = query.getInt(columnIndexOrThrow10);
                localPicBookInfo.mDownloadStatus = query.getInt(columnIndexOrThrow11);
                localPicBookInfo.mDownProgress = query.getInt(columnIndexOrThrow12);
                localPicBookInfo.mBookCover = query.getString(columnIndexOrThrow13);
                localPicBookInfo.mBookName = query.getString(columnIndexOrThrow14);
                localPicBookInfo.mAgeMax = query.getLong(columnIndexOrThrow15);
                localPicBookInfo.mAgeMin = query.getLong(columnIndexOrThrow16);
                localPicBookInfo.mCategory = query.getString(columnIndexOrThrow17);
                localPicBookInfo.mPublisher = query.getString(columnIndexOrThrow18);
                localPicBookInfo.mDesc = query.getString(columnIndexOrThrow19);
                localPicBookInfo.mBookSize = query.getLong(columnIndexOrThrow20);
                localPicBookInfo.mDifficultyType = query.getString(columnIndexOrThrow21);
                localPicBookInfo.mAuthor = query.getString(columnIndexOrThrow22);
                localPicBookInfo.mTotalPages = query.getInt(columnIndexOrThrow23);
                localPicBookInfo.mExceptionTag = query.getInt(columnIndexOrThrow24);
                localPicBookInfo.mCacheType = query.getInt(columnIndexOrThrow25);
                localPicBookInfo.mCacheFileSaveTime = query.getLong(columnIndexOrThrow26);
                localPicBookInfo.mTaskId = query.getInt(columnIndexOrThrow27);
                localPicBookInfo.mExtend_1 = query.getString(columnIndexOrThrow28);
                localPicBookInfo.mExtend_2 = query.getString(columnIndexOrThrow29);
                localPicBookInfo.mStarPrice = query.getLong(columnIndexOrThrow30);
                localPicBookInfo.mExpireTime = query.getString(columnIndexOrThrow31);
                // Any non-zero integer in purchase reads as true; only 0 gives false.
                localPicBookInfo.mPurchase = query.getInt(columnIndexOrThrow32) != 0;
                localPicBookInfo.mEffectiveDays = query.getLong(columnIndexOrThrow33);
                arrayList.add(localPicBookInfo);
            }
            // The list keeps the SQL order, oldest cache_file_save_time first.
            return arrayList;
        } finally {
            // Both cleanup calls run in finally, so they happen even if mapping a row throws.
            query.close();
            // release returns the query object to Room's pool; it must not be used after this.
            sqliteQuery.release();
        }
    }

    /**
     * Loads every row of the table with no filter and no ORDER BY, so callers should not rely on
     * the list order.
     */
    @Override // com.yc.main.db.DalteNixDao
    public List<LocalPicBookInfo> getAllPicBookInfo() {
        // With no placeholders, the query is acquired with an argument count of 0 and nothing is
        // bound before it runs.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("select * from picture_book_table", 0);
        Cursor query = this.__db.query(sqliteQuery);
        try {
            // Same name-to-position lookup as the other reads, repeated on each call because every
            // call opens a new cursor.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("series_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("cdn_url");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encrypt_version");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("secret_key");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("local_zip_path");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("local_package_path");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("local_zip_file_name");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("download_start_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("has_downloading_task");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("download_status");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download_progress");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("book_cover");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("book_name");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("age_max");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("age_min");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("publisher");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("desc");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("book_size");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("difficulty_type");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("author");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("total_pages");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("exception_tag");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("cache_type");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("cache_file_save_time");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("task_id");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("extend_1");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("extend_2");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("star_price");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("expire_time");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("purchase");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("effective_days");
            // Every row of the table is held in memory at once; the initial capacity equals the
            // row count.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                LocalPicBookInfo localPicBookInfo = new LocalPicBookInfo();
                localPicBookInfo.id = query.getLong(columnIndexOrThrow);
                localPicBookInfo.mBookSerieId = query.getLong(columnIndexOrThrow2);
                localPicBookInfo.mCdnUrl = query.getString(columnIndexOrThrow3);
                localPicBookInfo.mEncryptVersion = query.getString(columnIndexOrThrow4);
                localPicBookInfo.mSecretKey = query.getString(columnIndexOrThrow5);
                localPicBookInfo.mLocalZipPath = query.getString(columnIndexOrThrow6);
                localPicBookInfo.mLocalPackagePath = query.getString(columnIndexOrThrow7);
                localPicBookInfo.mLocalZipFileName = query.getString(columnIndexOrThrow8);
                localPicBookInfo.mDownloadStartTime = query.getLong(columnIndexOrThrow9);
                localPicBookInfo.mHasDownloadingTask = query.getInt(columnIndexOrThrow10);
                localPicBookInfo.mDownloadStatus = query.getInt(columnIndexOrThrow11);
                localPicBookInfo.mDownProgress = query.getInt(columnIndexOrThrow12);
                localPicBookInfo.mBookCover = query.getString(columnIndexOrThrow13);
                localPicBookInfo.mBookName = query.getString(columnIndexOrThrow14);
                localPicBookInfo.mAgeMax = query.getLong(columnIndexOrThrow15);
                localPicBookInfo.mAgeMin = query.getLong(columnIndexOrThrow16);
                localPicBookInfo.mCategory = query.getString(columnIndexOrThrow17);
                localPicBookInfo.mPublisher = query.getString(columnIndexOrThrow18);
                localPicBookInfo.mDesc = query.getString(columnIndexOrThrow19);
                localPicBookInfo.mBookSize = query.getLong(columnIndexOrThrow20);
                localPicBookInfo.mDifficultyType = query.getString(columnIndexOrThrow21);
                localPicBookInfo.mAuthor = query.getString(columnIndexOrThrow22);
                localPicBookInfo.mTotalPages = query.getInt(columnIndexOrThrow23);
                localPicBookInfo.mExceptionTag = query.getInt(columnIndexOrThrow24);
                localPicBookInfo.mCacheType = query.getInt(columnIndexOrThrow25);
                localPicBookInfo.mCacheFileSaveTime = query.getLong(columnIndexOrThrow26);
                localPicBookInfo.mTaskId = query.getInt(columnIndexOrThrow27);
                localPicBookInfo.mExtend_1 = query.getString(columnIndexOrThrow28);
                localPicBookInfo.mExtend_2 = query.getString(columnIndexOrThrow29);
                localPicBookInfo.mStarPrice = query.getLong(columnIndexOrThrow30);
                localPicBookInfo.mExpireTime = query.getString(columnIndexOrThrow31);
                localPicBookInfo.mPurchase = query.getInt(columnIndexOrThrow32) != 0;
                localPicBookInfo.mEffectiveDays = query.getLong(columnIndexOrThrow33);
                arrayList.add(localPicBookInfo);
            }
            // An empty table gives an empty list rather than null.
            return arrayList;
        } finally {
            query.close();
            // The pooled query goes back only after the cursor is closed, on every path out of the
            // try.
            sqliteQuery.release();
        }
    }

    /**
     * Returns the rows whose has_downloading_task equals 1, in no specified order.
     */
    @Override // com.yc.main.db.DalteNixDao
    public List<LocalPicBookInfo> getDownloadTerminatedBooks() {
        // The filter compares the stored integer exactly. A row matches only if
        // mHasDownloadingTask was bound as 1 by its last insert or update.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("select * from picture_book_table where has_downloading_task=1", 0);
        Cursor query = this.__db.query(sqliteQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("series_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("cdn_url");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encrypt_version");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("secret_key");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("local_zip_path");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("local_package_path");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("local_zip_file_name");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("download_start_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("has_downloading_task");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("download_status");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download_progress");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("book_cover");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("book_name");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("age_max");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("age_min");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("publisher");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("desc");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("book_size");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("difficulty_type");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("author");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("total_pages");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("exception_tag");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("cache_type");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("cache_file_save_time");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("task_id");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("extend_1");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("extend_2");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("star_price");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("expire_time");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("purchase");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("effective_days");
            ArrayList arrayList = new ArrayList(query.getCount());
            // The whole row is mapped, not just the filtered column, so each returned object also
            // carries has_downloading_task 1.
            while (query.moveToNext()) {
                LocalPicBookInfo localPicBookInfo = new LocalPicBookInfo();
                localPicBookInfo.id = query.getLong(columnIndexOrThrow);
                localPicBookInfo.mBookSerieId = query.getLong(columnIndexOrThrow2);
                localPicBookInfo.mCdnUrl = query.getString(columnIndexOrThrow3);
                localPicBookInfo.mEncryptVersion = query.getString(columnIndexOrThrow4);
                localPicBookInfo.mSecretKey = query.getString(columnIndexOrThrow5);
                localPicBookInfo.mLocalZipPath = query.getString(columnIndexOrThrow6);
                localPicBookInfo.mLocalPackagePath = query.getString(columnIndexOrThrow7);
                localPicBookInfo.mLocalZipFileName = query.getString(columnIndexOrThrow8);
                localPicBookInfo.mDownloadStartTime = query.getLong(columnIndexOrThrow9);
                localPicBookInfo.mHasDownloadingTask = query.getInt(columnIndexOrThrow10);
                localPicBookInfo.mDownloadStatus = query.getInt(columnIndexOrThrow11);
                localPicBookInfo.mDownProgress = query.getInt(columnIndexOrThrow12);
                localPicBookInfo.mBookCover = query.getString(columnIndexOrThrow13);
                localPicBookInfo.mBookName = query.getString(columnIndexOrThrow14);
                localPicBookInfo.mAgeMax = query.getLong(columnIndexOrThrow15);
                localPicBookInfo.mAgeMin = query.getLong(columnIndexOrThrow16);
                localPicBookInfo.mCategory = query.getString(columnIndexOrThrow17);
                localPicBookInfo.mPublisher = query.getString(columnIndexOrThrow18);
                localPicBookInfo.mDesc = query.getString(columnIndexOrThrow19);
                localPicBookInfo.mBookSize = query.getLong(columnIndexOrThrow20);
                localPicBookInfo.mDifficultyType = query.getString(columnIndexOrThrow21);
                localPicBookInfo.mAuthor = query.getString(columnIndexOrThrow22);
                localPicBookInfo.mTotalPages = query.getInt(columnIndexOrThrow23);
                localPicBookInfo.mExceptionTag = query.getInt(columnIndexOrThrow24);
                localPicBookInfo.mCacheType = query.getInt(columnIndexOrThrow25);
                localPicBookInfo.mCacheFileSaveTime = query.getLong(columnIndexOrThrow26);
                localPicBookInfo.mTaskId = query.getInt(columnIndexOrThrow27);
                localPicBookInfo.mExtend_1 = query.getString(columnIndexOrThrow28);
                localPicBookInfo.mExtend_2 = query.getString(columnIndexOrThrow29);
                localPicBookInfo.mStarPrice = query.getLong(columnIndexOrThrow30);
                localPicBookInfo.mExpireTime = query.getString(columnIndexOrThrow31);
                localPicBookInfo.mPurchase = query.getInt(columnIndexOrThrow32) != 0;
                localPicBookInfo.mEffectiveDays = query.getLong(columnIndexOrThrow33);
                arrayList.add(localPicBookInfo);
            }
            // Returned in the order SQLite yields rows; empty when no row matches.
            return arrayList;
        } finally {
            query.close();
            sqliteQuery.release();
        }
    }

    /**
     * Returns rows with has_downloading_task 0 whose download_status is anything other than 1, in
     * no specified order.
     */
    @Override // com.yc.main.db.DalteNixDao
    public List<LocalPicBookInfo> getCacheTerminatedBooks() {
        // Both conditions must hold. A row with has_downloading_task 1 is left out whatever its
        // status, and a row with download_status 1 is left out whatever its task flag.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("select * from picture_book_table where has_downloading_task=0 and download_status<>1", 0);
        Cursor query = this.__db.query(sqliteQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("series_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("cdn_url");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encrypt_version");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("secret_key");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("local_zip_path");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("local_package_path");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("local_zip_file_name");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("download_start_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("has_downloading_task");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("download_status");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download_progress");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("book_cover");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("book_name");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("age_max");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("age_min");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("publisher");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("desc");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("book_size");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("difficulty_type");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("author");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("total_pages");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("exception_tag");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("cache_type");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("cache_file_save_time");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("task_id");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("extend_1");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("extend_2");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("star_price");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("expire_time");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("purchase");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("effective_days");
            ArrayList arrayList = new ArrayList(query.getCount());
            // Mapping follows the same column order as every other read, so a column added to the
            // table must be added here too.
            while (query.moveToNext()) {
                LocalPicBookInfo localPicBookInfo = new LocalPicBookInfo();
                localPicBookInfo.id = query.getLong(columnIndexOrThrow);
                localPicBookInfo.mBookSerieId = query.getLong(columnIndexOrThrow2);
                localPicBookInfo.mCdnUrl = query.getString(columnIndexOrThrow3);
                localPicBookInfo.mEncryptVersion = query.getString(columnIndexOrThrow4);
                localPicBookInfo.mSecretKey = query.getString(columnIndexOrThrow5);
                localPicBookInfo.mLocalZipPath = query.getString(columnIndexOrThrow6);
                localPicBookInfo.mLocalPackagePath = query.getString(columnIndexOrThrow7);
                localPicBookInfo.mLocalZipFileName = query.getString(columnIndexOrThrow8);
                localPicBookInfo.mDownloadStartTime = query.getLong(columnIndexOrThrow9);
                localPicBookInfo.mHasDownloadingTask = query.getInt(columnIndexOrThrow10);
                localPicBookInfo.mDownloadStatus = query.getInt(columnIndexOrThrow11);
                localPicBookInfo.mDownProgress = query.getInt(columnIndexOrThrow12);
                localPicBookInfo.mBookCover = query.getString(columnIndexOrThrow13);
                localPicBookInfo.mBookName = query.getString(columnIndexOrThrow14);
                localPicBookInfo.mAgeMax = query.getLong(columnIndexOrThrow15);
                localPicBookInfo.mAgeMin = query.getLong(columnIndexOrThrow16);
                localPicBookInfo.mCategory = query.getString(columnIndexOrThrow17);
                localPicBookInfo.mPublisher = query.getString(columnIndexOrThrow18);
                localPicBookInfo.mDesc = query.getString(columnIndexOrThrow19);
                localPicBookInfo.mBookSize = query.getLong(columnIndexOrThrow20);
                localPicBookInfo.mDifficultyType = query.getString(columnIndexOrThrow21);
                localPicBookInfo.mAuthor = query.getString(columnIndexOrThrow22);
                localPicBookInfo.mTotalPages = query.getInt(columnIndexOrThrow23);
                localPicBookInfo.mExceptionTag = query.getInt(columnIndexOrThrow24);
                localPicBookInfo.mCacheType = query.getInt(columnIndexOrThrow25);
                localPicBookInfo.mCacheFileSaveTime = query.getLong(columnIndexOrThrow26);
                localPicBookInfo.mTaskId = query.getInt(columnIndexOrThrow27);
                localPicBookInfo.mExtend_1 = query.getString(columnIndexOrThrow28);
                localPicBookInfo.mExtend_2 = query.getString(columnIndexOrThrow29);
                localPicBookInfo.mStarPrice = query.getLong(columnIndexOrThrow30);
                localPicBookInfo.mExpireTime = query.getString(columnIndexOrThrow31);
                localPicBookInfo.mPurchase = query.getInt(columnIndexOrThrow32) != 0;
                localPicBookInfo.mEffectiveDays = query.getLong(columnIndexOrThrow33);
                arrayList.add(localPicBookInfo);
            }
            // Empty list when no row qualifies.
            return arrayList;
        } finally {
            query.close();
            sqliteQuery.release();
        }
    }

    /**
     * Returns every row whose download_status is not 1, regardless of has_downloading_task or
     * cache_type. It therefore includes every row getCacheTerminatedBooks returns, plus any such
     * row with a non-zero task flag.
     */
    @Override // com.yc.main.db.DalteNixDao
    public List<LocalPicBookInfo> getDownloadNotFinishBooks() {
        // With no bound arguments the SQL text is constant, and acquire's argument count is 0.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("select * from picture_book_table where download_status<>1", 0);
        Cursor query = this.__db.query(sqliteQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("series_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("cdn_url");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encrypt_version");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("secret_key");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("local_zip_path");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("local_package_path");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("local_zip_file_name");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("download_start_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("has_downloading_task");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("download_status");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download_progress");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("book_cover");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("book_name");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("age_max");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("age_min");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("publisher");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("desc");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("book_size");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("difficulty_type");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("author");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("total_pages");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("exception_tag");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("cache_type");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("cache_file_save_time");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("task_id");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("extend_1");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("extend_2");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("star_price");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("expire_time");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("purchase");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("effective_days");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                LocalPicBookInfo localPicBookInfo = new LocalPicBookInfo();
                localPicBookInfo.id = query.getLong(columnIndexOrThrow);
                localPicBookInfo.mBookSerieId = query.getLong(columnIndexOrThrow2);
                localPicBookInfo.mCdnUrl = query.getString(columnIndexOrThrow3);
                localPicBookInfo.mEncryptVersion = query.getString(columnIndexOrThrow4);
                localPicBookInfo.mSecretKey = query.getString(columnIndexOrThrow5);
                localPicBookInfo.mLocalZipPath = query.getString(columnIndexOrThrow6);
                localPicBookInfo.mLocalPackagePath = query.getString(columnIndexOrThrow7);
                localPicBookInfo.mLocalZipFileName = query.getString(columnIndexOrThrow8);
                localPicBookInfo.mDownloadStartTime = query.getLong(columnIndexOrThrow9);
                localPicBookInfo.mHasDownloadingTask = query.getInt(columnIndexOrThrow10);
                localPicBookInfo.mDownloadStatus = query.getInt(columnIndexOrThrow11);
                localPicBookInfo.mDownProgress = query.getInt(columnIndexOrThrow12);
                localPicBookInfo.mBookCover = query.getString(columnIndexOrThrow13);
                localPicBookInfo.mBookName = query.getString(columnIndexOrThrow14);
                localPicBookInfo.mAgeMax = query.getLong(columnIndexOrThrow15);
                localPicBookInfo.mAgeMin = query.getLong(columnIndexOrThrow16);
                localPicBookInfo.mCategory = query.getString(columnIndexOrThrow17);
                localPicBookInfo.mPublisher = query.getString(columnIndexOrThrow18);
                localPicBookInfo.mDesc = query.getString(columnIndexOrThrow19);
                localPicBookInfo.mBookSize = query.getLong(columnIndexOrThrow20);
                localPicBookInfo.mDifficultyType = query.getString(columnIndexOrThrow21);
                localPicBookInfo.mAuthor = query.getString(columnIndexOrThrow22);
                localPicBookInfo.mTotalPages = query.getInt(columnIndexOrThrow23);
                localPicBookInfo.mExceptionTag = query.getInt(columnIndexOrThrow24);
                localPicBookInfo.mCacheType = query.getInt(columnIndexOrThrow25);
                localPicBookInfo.mCacheFileSaveTime = query.getLong(columnIndexOrThrow26);
                localPicBookInfo.mTaskId = query.getInt(columnIndexOrThrow27);
                localPicBookInfo.mExtend_1 = query.getString(columnIndexOrThrow28);
                localPicBookInfo.mExtend_2 = query.getString(columnIndexOrThrow29);
                localPicBookInfo.mStarPrice = query.getLong(columnIndexOrThrow30);
                localPicBookInfo.mExpireTime = query.getString(columnIndexOrThrow31);
                localPicBookInfo.mPurchase = query.getInt(columnIndexOrThrow32) != 0;
                localPicBookInfo.mEffectiveDays = query.getLong(columnIndexOrThrow33);
                arrayList.add(localPicBookInfo);
            }
            // No ORDER BY, so callers get SQLite's scan order.
            return arrayList;
        } finally {
            query.close();
            sqliteQuery.release();
        }
    }

    /**
     * Returns rows whose download_status is 1 and whose cache_type is 2, most recent
     * download_start_time first.
     */
    @Override // com.yc.main.db.DalteNixDao
    public List<LocalPicBookInfo> getDownloadedBooks() {
        // Descending order puts the largest download_start_time at index 0. With start times 300,
        // 100 and 200, the list comes back as 300, 200, 100; equal start times have no defined
        // relative order.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("select * from picture_book_table where download_status=1 and cache_type=2 order by download_start_time desc", 0);
        Cursor query = this.__db.query(sqliteQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("series_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("cdn_url");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encrypt_version");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("secret_key");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("local_zip_path");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("local_package_path");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("local_zip_file_name");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("download_start_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("has_downloading_task");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("download_status");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download_progress");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("book_cover");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("book_name");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("age_max");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("age_min");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("publisher");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("desc");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("book_size");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("difficulty_type");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("author");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("total_pages");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("exception_tag");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("cache_type");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("cache_file_save_time");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("task_id");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("extend_1");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("extend_2");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("star_price");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("expire_time");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("purchase");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("effective_days");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                LocalPicBookInfo localPicBookInfo = new LocalPicBookInfo();
                localPicBookInfo.id = query.getLong(columnIndexOrThrow);
                localPicBookInfo.mBookSerieId = query.getLong(columnIndexOrThrow2);
                localPicBookInfo.mCdnUrl = query.getString(columnIndexOrThrow3);
                localPicBookInfo.mEncryptVersion = query.getString(columnIndexOrThrow4);
                localPicBookInfo.mSecretKey = query.getString(columnIndexOrThrow5);
                localPicBookInfo.mLocalZipPath = query.getString(columnIndexOrThrow6);
                localPicBookInfo.mLocalPackagePath = query.getString(columnIndexOrThrow7);
                localPicBookInfo.mLocalZipFileName = query.getString(columnIndexOrThrow8);
                localPicBookInfo.mDownloadStartTime = query.getLong(columnIndexOrThrow9);
                localPicBookInfo.mHasDownloadingTask = query.getInt(columnIndexOrThrow10);
                localPicBookInfo.mDownloadStatus = query.getInt(columnIndexOrThrow11);
                localPicBookInfo.mDownProgress = query.getInt(columnIndexOrThrow12);
                localPicBookInfo.mBookCover = query.getString(columnIndexOrThrow13);
                localPicBookInfo.mBookName = query.getString(columnIndexOrThrow14);
                localPicBookInfo.mAgeMax = query.getLong(columnIndexOrThrow15);
                localPicBookInfo.mAgeMin = query.getLong(columnIndexOrThrow16);
                localPicBookInfo.mCategory = query.getString(columnIndexOrThrow17);
                localPicBookInfo.mPublisher = query.getString(columnIndexOrThrow18);
                localPicBookInfo.mDesc = query.getString(columnIndexOrThrow19);
                localPicBookInfo.mBookSize = query.getLong(columnIndexOrThrow20);
                localPicBookInfo.mDifficultyType = query.getString(columnIndexOrThrow21);
                localPicBookInfo.mAuthor = query.getString(columnIndexOrThrow22);
                localPicBookInfo.mTotalPages = query.getInt(columnIndexOrThrow23);
                localPicBookInfo.mExceptionTag = query.getInt(columnIndexOrThrow24);
                localPicBookInfo.mCacheType = query.getInt(columnIndexOrThrow25);
                localPicBookInfo.mCacheFileSaveTime = query.getLong(columnIndexOrThrow26);
                localPicBookInfo.mTaskId = query.getInt(columnIndexOrThrow27);
                localPicBookInfo.mExtend_1 = query.getString(columnIndexOrThrow28);
                localPicBookInfo.mExtend_2 = query.getString(columnIndexOrThrow29);
                localPicBookInfo.mStarPrice = query.getLong(columnIndexOrThrow30);
                localPicBookInfo.mExpireTime = query.getString(columnIndexOrThrow31);
                localPicBookInfo.mPurchase = query.getInt(columnIndexOrThrow32) != 0;
                localPicBookInfo.mEffectiveDays = query.getLong(columnIndexOrThrow33);
                arrayList.add(localPicBookInfo);
            }
            // Index 0 holds the row with the largest download_start_time among the matches.
            return arrayList;
        } finally {
            query.close();
            sqliteQuery.release();
        }
    }

    /**
     * Fetches the rows whose ids appear in the list. Ids with no row are skipped silently, so the
     * result can be shorter than the input.
     */
    @Override // com.yc.main.db.DalteNixDao
    public List<LocalPicBookInfo> getBooks(List<Long> list) {
        // Built at run time, like getPicBookInfoToDel, because the IN list needs one placeholder
        // per requested id.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("select * from picture_book_table where id in (");
        int size = list.size();
        // For three ids the text becomes "select * from picture_book_table where id in (?,?,?)".
        // An empty list gives "in ()", which matches no row, so the method returns an empty list.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count passed to acquire equals the placeholder count, so every question
        // mark gets a slot.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire(builder.toString(), 0 + size);
        int i = 1;
        for (Long bookId : list) {
            // A null element binds SQL NULL, which equals no id, so it adds no row; the other ids
            // in the list are still matched.
            if (bookId == null) {
                sqliteQuery.bindNull(i);
            } else {
                // Parameters follow the list order, but the result order does not: with no ORDER
                // BY, rows come back in SQLite's order, and an id listed twice still yields its
                // row once.
                sqliteQuery.bindLong(i, bookId.longValue());
            }
            i++;
        }
        Cursor query = this.__db.query(sqliteQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("series_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("cdn_url");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encrypt_version");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("secret_key");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("local_zip_path");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("local_package_path");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("local_zip_file_name");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("download_start_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("has_downloading_task");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("download_status");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download_progress");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("book_cover");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("book_name");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("age_max");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("age_min");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("publisher");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("desc");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("book_size");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("difficulty_type");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("author");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("total_pages");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("exception_tag");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("cache_type");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("cache_file_save_time");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("task_id");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("extend_1");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("extend_2");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("star_price");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("expire_time");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("purchase");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("effective_days");
            // Capacity comes from getCount, the number of distinct rows matched.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                LocalPicBookInfo localPicBookInfo = new LocalPicBookInfo();
                localPicBookInfo.id = query.getLong(columnIndexOrThrow);
                localPicBookInfo.mBookSerieId = query.getLong(columnIndexOrThrow2);
                localPicBookInfo.mCdnUrl = query.getString(columnIndexOrThrow3);
                localPicBookInfo.mEncryptVersion = query.getString(columnIndexOrThrow4);
                localPicBookInfo.mSecretKey = query.getString(columnIndexOrThrow5);
                localPicBookInfo.mLocalZipPath = query.getString(columnIndexOrThrow6);
                localPicBookInfo.mLocalPackagePath = query.getString(columnIndexOrThrow7);
                localPicBookInfo.mLocalZipFileName = query.getString(columnIndexOrThrow8);
                localPicBookInfo.mDownloadStartTime = query.getLong(columnIndexOrThrow9);
                localPicBookInfo.mHasDownloadingTask = query.getInt(columnIndexOrThrow10);
                localPicBookInfo.mDownloadStatus = query.getInt(columnIndexOrThrow11);
                localPicBookInfo.mDownProgress = query.getInt(columnIndexOrThrow12);
                localPicBookInfo.mBookCover = query.getString(columnIndexOrThrow13);
                localPicBookInfo.mBookName = query.getString(columnIndexOrThrow14);
                localPicBookInfo.mAgeMax = query.getLong(columnIndexOrThrow15);
                localPicBookInfo.mAgeMin = query.getLong(columnIndexOrThrow16);
                localPicBookInfo.mCategory = query.getString(columnIndexOrThrow17);
                localPicBookInfo.mPublisher = query.getString(columnIndexOrThrow18);
                localPicBookInfo.mDesc = query.getString(columnIndexOrThrow19);
                localPicBookInfo.mBookSize = query.getLong(columnIndexOrThrow20);
                localPicBookInfo.mDifficultyType = query.getString(columnIndexOrThrow21);
                localPicBookInfo.mAuthor = query.getString(columnIndexOrThrow22);
                localPicBookInfo.mTotalPages = query.getInt(columnIndexOrThrow23);
                localPicBookInfo.mExceptionTag = query.getInt(columnIndexOrThrow24);
                localPicBookInfo.mCacheType = query.getInt(columnIndexOrThrow25);
                localPicBookInfo.mCacheFileSaveTime = query.getLong(columnIndexOrThrow26);
                localPicBookInfo.mTaskId = query.getInt(columnIndexOrThrow27);
                localPicBookInfo.mExtend_1 = query.getString(columnIndexOrThrow28);
                localPicBookInfo.mExtend_2 = query.getString(columnIndexOrThrow29);
                localPicBookInfo.mStarPrice = query.getLong(columnIndexOrThrow30);
                localPicBookInfo.mExpireTime = query.getString(columnIndexOrThrow31);
                localPicBookInfo.mPurchase = query.getInt(columnIndexOrThrow32) != 0;
                localPicBookInfo.mEffectiveDays = query.getLong(columnIndexOrThrow33);
                arrayList.add(localPicBookInfo);
            }
            // Callers that need the input order must reorder this list themselves by id.
            return arrayList;
        } finally {
            query.close();
            sqliteQuery.release();
        }
    }

    /**
     * Looks up a single row by id and returns null when none exists.
     */
    @Override // com.yc.main.db.DalteNixDao
    public LocalPicBookInfo getPicBookInfo(long bookId) {
        LocalPicBookInfo localPicBookInfo;
        // One placeholder, so acquire reserves one argument slot.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("select * from picture_book_table where id=?", 1);
        // The id is bound as a long at position 1; there is no null case because the parameter is
        // a primitive.
        sqliteQuery.bindLong(1, bookId);
        Cursor query = this.__db.query(sqliteQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("series_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("cdn_url");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encrypt_version");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("secret_key");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("local_zip_path");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("local_package_path");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("local_zip_file_name");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("download_start_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("has_downloading_task");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("download_status");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download_progress");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("book_cover");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("book_name");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("age_max");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("age_min");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("publisher");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("desc");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("book_size");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("difficulty_type");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("author");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("total_pages");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("exception_tag");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("cache_type");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("cache_file_save_time");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("task_id");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("extend_1");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("extend_2");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("star_price");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("expire_time");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("purchase");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("effective_days");
            // moveToFirst returns false on an empty result, which selects the null branch. If
            // several rows shared the id, only the first would be mapped.
            if (query.moveToFirst()) {
                localPicBookInfo = new LocalPicBookInfo();
                localPicBookInfo.id = query.getLong(columnIndexOrThrow);
                localPicBookInfo.mBookSerieId = query.getLong(columnIndexOrThrow2);
                localPicBookInfo.mCdnUrl = query.getString(columnIndexOrThrow3);
                localPicBookInfo.mEncryptVersion = query.getString(columnIndexOrThrow4);
                localPicBookInfo.mSecretKey = query.getString(columnIndexOrThrow5);
                localPicBookInfo.mLocalZipPath = query.getString(columnIndexOrThrow6);
                localPicBookInfo.mLocalPackagePath = query.getString(columnIndexOrThrow7);
                localPicBookInfo.mLocalZipFileName = query.getString(columnIndexOrThrow8);
                localPicBookInfo.mDownloadStartTime = query.getLong(columnIndexOrThrow9);
                localPicBookInfo.mHasDownloadingTask = query.getInt(columnIndexOrThrow10);
                localPicBookInfo.mDownloadStatus = query.getInt(columnIndexOrThrow11);
                localPicBookInfo.mDownProgress = query.getInt(columnIndexOrThrow12);
                localPicBookInfo.mBookCover = query.getString(columnIndexOrThrow13);
                localPicBookInfo.mBookName = query.getString(columnIndexOrThrow14);
                localPicBookInfo.mAgeMax = query.getLong(columnIndexOrThrow15);
                localPicBookInfo.mAgeMin = query.getLong(columnIndexOrThrow16);
                localPicBookInfo.mCategory = query.getString(columnIndexOrThrow17);
                localPicBookInfo.mPublisher = query.getString(columnIndexOrThrow18);
                localPicBookInfo.mDesc = query.getString(columnIndexOrThrow19);
                localPicBookInfo.mBookSize = query.getLong(columnIndexOrThrow20);
                localPicBookInfo.mDifficultyType = query.getString(columnIndexOrThrow21);
                localPicBookInfo.mAuthor = query.getString(columnIndexOrThrow22);
                localPicBookInfo.mTotalPages = query.getInt(columnIndexOrThrow23);
                localPicBookInfo.mExceptionTag = query.getInt(columnIndexOrThrow24);
                localPicBookInfo.mCacheType = query.getInt(columnIndexOrThrow25);
                localPicBookInfo.mCacheFileSaveTime = query.getLong(columnIndexOrThrow26);
                localPicBookInfo.mTaskId = query.getInt(columnIndexOrThrow27);
                localPicBookInfo.mExtend_1 = query.getString(columnIndexOrThrow28);
                localPicBookInfo.mExtend_2 = query.getString(columnIndexOrThrow29);
                localPicBookInfo.mStarPrice = query.getLong(columnIndexOrThrow30);
                localPicBookInfo.mExpireTime = query.getString(columnIndexOrThrow31);
                localPicBookInfo.mPurchase = query.getInt(columnIndexOrThrow32) != 0;
                localPicBookInfo.mEffectiveDays = query.getLong(columnIndexOrThrow33);
            } else {
                // Null, not an empty object, signals that no row has the requested id, so callers
                // must check before using the result.
                localPicBookInfo = null;
            }
            return localPicBookInfo;
        } finally {
            // Cleanup runs on both the found and not-found paths. The returned object holds values
            // read out of the cursor, not the cursor itself, so closing it here does not affect
            // the result.
            query.close();
            sqliteQuery.release();
        }
    }
}
