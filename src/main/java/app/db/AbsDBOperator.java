/*
 * Wraps one SQLite database file with table-level insert, replace, update, delete, query and count
 * calls, turning SQLiteException into DAOException. The constructor opens the file through a
 * helper whose create and upgrade hooks do nothing, so tables come only from the subclass's
 * createTable, which both insert paths call first. Writes and table creation take the shared Lock
 * and run on writableDb, while query and count read through readableDb without it. delete,
 * clearTable, update and query first ask tableExists, which is itself a count against
 * sqlite_master.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import c.p.f.k.a.util.Logger2;
import c.p.f.k.a.util.SqlUtils;

import com.yunos.tv.datacenter.db.exception.DAOException;

import java.util.concurrent.locks.Lock;

/**
 * 表示一个数据库连接，以及相关的数据库操作
 */
public abstract class AbsDBOperator {

    public SQLiteDatabase writableDb;

    public SQLiteDatabase readableDb;

    /**
     * Shared lock handed in by the creator; it serializes writes among operators given the same
     * Lock, and the read paths never take it.
     */
    public Lock lock;


    /**
     * Opening both handles here can create the database file, and a SQLiteException from it
     * escapes unwrapped because nothing in the constructor catches it. Version 1 with empty hooks
     * means no schema or migration step runs on open.
     */
    public AbsDBOperator(final Context context, String dbName, Lock lock) {
        SQLiteOpenHelper helper = new DbOpenHelper(context, dbName, null, 1);
        this.writableDb = helper.getWritableDatabase();
        this.readableDb = helper.getReadableDatabase();
        this.lock = lock;
    }

    public int clearTable(String tableName) throws DAOException {
        Logger2.debug("AbsDBOperator:clearTable");
        // A missing table counts as zero rows removed rather than an error, so callers need no
        // create step before clearing.
        if (!this.tableExists(tableName)) {
            return 0;
        }
        try {
            this.lock.lock();
            // A null where clause and null args match every row of the table.
            int result = this.writableDb.delete(tableName, null, null);
            Logger2.debug("AbsDBOperator:delete, result:" + result);
            return result;
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when clearTable table:" + tableName);
        } finally {
            this.lock.unlock();
        }
    }

    public int delete(String tableName, String where, String[] whereArgs) throws DAOException {
        Logger2.debug("AbsDBOperator:delete");
        // Same zero-on-missing-table rule as clearTable; where and whereArgs go to SQLite
        // unchanged, each ? taking the next arg in order.
        if (!this.tableExists(tableName)) {
            return 0;
        }
        try {
            this.lock.lock();
            int result = this.writableDb.delete(tableName, where, whereArgs);
            Logger2.debug("AbsDBOperator:delete, result:" + result);
            return result;
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when delete.");
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Called by insertOrReplace and insertOrReplaceMulti before each write, so an implementation
     * must succeed when the table already exists.
     */
    public abstract void createTable(String name) throws DAOException;

    public boolean tableExists(String tableName) throws DAOException {
        // Looks the name up among table entries in the SQLite catalog, binding it to the
        // condition's single placeholder; views and indexes of that name don't count.
        return this.count("sqlite_master", " where type='table' AND name=?", new String[] {
            tableName
        }) > 0;
    }

    /**
     * 插入或替换一条记录，返回行ID
     *
     * @throws DAOException
     */
    public long insertOrReplace(String tableName, ContentValues contvalues) throws DAOException {
        Logger2.debug("AbsDBOperator:insertOrReplace");
        long id = -1;
        try {
            // Runs on every call, before this method takes the lock; errors from it arrive as
            // DAOException and pass straight through the SQLiteException catch below.
            this.createTable(tableName);
            // True when this thread already holds the connection, for example inside a caller's
            // open transaction; the row then joins that transaction instead of opening its own,
            // and commits or rolls back with it.
            if (this.writableDb.isDbLockedByCurrentThread()) {
                try {
                    this.lock.lock();
                    // replaceOrThrow returns the new row's ID; a row clashing on a unique key is
                    // removed first, so repeated writes of the same key leave one row.
                    id = this.writableDb.replaceOrThrow(tableName, null, contvalues);
                } finally {
                    this.lock.unlock();
                }
            } else {
                try {
                    this.lock.lock();
                    this.writableDb.beginTransaction();
                    id = this.writableDb.replaceOrThrow(tableName, null, contvalues);
                    this.writableDb.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran; a throw from
                    // replaceOrThrow therefore rolls the row back. A failed commit is passed on to
                    // the caller; with no transaction open (beginTransaction threw) the error is
                    // ignored. The unlock below still runs.
                    try {
                        if (this.writableDb != null) {
                            this.writableDb.endTransaction();
                        }
                    } catch (IllegalStateException e) {
                    } finally {
                        this.lock.unlock();
                    }
                }
            }
            Logger2.debug("insertOrReplace result:%1$d ,\r\n---》 params: %2$s", id, contvalues);
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when insertOrReplace.");
        }
        return id;
    }

    /**
     * 在一个事务中插入或替换多条记录，返回成功的条数
     *
     * @throws DAOException
     */
    public int insertOrReplaceMulti(String tableName, ContentValues[] contvalues) throws DAOException {
        Logger2.debug("AbsDBOperator:insertOrReplaceMulti");
        int count = 0;
        try {
            this.createTable(tableName);
            try {
                this.lock.lock();
                // All rows share one transaction, but a yield below commits what is written so far
                // and opens a new one, so a later throw rolls back only rows since the last yield.
                // The Java lock stays held throughout.
                this.writableDb.beginTransaction();
                // A null array fails here with NullPointerException, not DAOException; an empty
                // one commits nothing and returns 0.
                for (ContentValues cv : contvalues) {
                    long id = this.writableDb.replaceOrThrow(tableName, null, cv);
                    // 有其他线程等待时让出数据库锁
                    writableDb.yieldIfContendedSafely();
                    // Only positive row IDs count toward the result, e.g. three values all stored
                    // give 3.
                    if (id > 0) {
                        ++count;
                    }
                }
                this.writableDb.setTransactionSuccessful();
            } finally {
                // A failed commit is passed on to the caller, as in insertOrReplace.
                try {
                    if (this.writableDb != null) {
                        this.writableDb.endTransaction();
                    }
                } catch (IllegalStateException e) {
                } finally {
                    this.lock.unlock();
                }
            }
            Logger2.debug("AbsDBOperator:insertOrReplaceMulti result:%1$d ,count: %2$d", count, contvalues.length);
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when insertOrReplaceMulti.");
        }
        return count;
    }

    public int update(String tableName, ContentValues contvalues, String where, String[] whereArgs) throws DAOException {
        Logger2.debug("AbsDBOperator:update");
        // Zero on a missing table, like delete.
        if (!this.tableExists(tableName)) {
            return 0;
        }
        int result = 0;

        try {
            this.lock.lock();
            this.writableDb.beginTransaction();
            // Returns the number of rows changed; the change commits only after
            // setTransactionSuccessful has run.
            result = this.writableDb.update(tableName, contvalues, where, whereArgs);
            this.writableDb.setTransactionSuccessful();
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when update.");
        } finally {
            // A failed commit is passed on to the caller, as in insertOrReplace.
            try {
                if (this.writableDb != null) {
                    this.writableDb.endTransaction();
                }
            } catch (SQLiteException e) {
                // A failure while ending the transaction is wrapped the same way as one from the
                // update itself.
                throw new DAOException(e, "SQLiteException when update.");
            } catch (IllegalStateException e) {
            } finally {
                this.lock.unlock();
            }
        }
        Logger2.debug("update result:%1$d", result);
        return result;
    }

    public Cursor query(boolean distinct, String tableName, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) throws DAOException {
        Logger2.debug("AbsDBOperator:query");
        if (!this.tableExists(tableName)) {
            // Null, not an empty cursor, signals a missing table, so callers must check for it.
            // Any cursor returned belongs to the caller, who must close it, e.g. with closeCursor.
            return null;
        }
        try {
            // Reads use readableDb and skip the lock.
            return this.readableDb.query(distinct, tableName, columns, selection, selectionArgs, groupBy,
                    having, orderBy, limit);
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when query.");
        }
    }

    public int count(String tableName, String condition, String[] selectionArgs) throws DAOException {
        Logger2.debug("AbsDBOperator:count");
        Cursor cursor = null;
        try {
            String query = SqlUtils.buildCountQuery(tableName, condition);
            cursor = this.readableDb.rawQuery(query, selectionArgs);
            int total;
            // Zero when no row comes back; otherwise the integer in the first column of the first
            // row.
            if ((cursor == null) || !cursor.moveToFirst()) {
                total = 0;
            } else {
                total = cursor.getInt(0);
            }
            return total;
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when count.");
        } finally {
            // The cursor is closed on every path, including when a DAOException is thrown.
            closeCursor(cursor);
        }
    }

    /**
     * Null-tolerant close, matching the null cursor that query returns for a missing table.
     */
    public final static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Only opens the file; empty onCreate and onUpgrade leave all tables to createTable.
     */
    private static class DbOpenHelper extends SQLiteOpenHelper {

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
