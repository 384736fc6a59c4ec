/*
 * Database operator that replaces the base count with a raw COUNT query on the writable database.
 * PlayRecordManager installs it in the DAO layer, sharing the DAO's own lock.
 */
package c.o.e.a.d.playrecord;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.db.CommonDBOperator;
import app.db.AbsDBOperator;
import c.p.f.k.a.util.Logger2;
import c.p.f.k.a.util.SqlUtils;

import com.yunos.tv.datacenter.db.exception.DAOException;

import java.util.concurrent.locks.Lock;

public class CountDbOperator extends CommonDBOperator {
	public CountDbOperator(Context context, String dbName, Lock rwLock) {
		super(context, dbName, rwLock);
	}

	@Override
	public int count(String tableName, String selection, String[] selectionArgs) throws DAOException {
		Logger2.debug("AbsDBOperator:count", new Object[0]);
		Cursor cursor = null;
		try {
			// The SQL comes from SqlUtils.buildCountQuery with the table and selection. The
			// selection's placeholders are bound to selectionArgs by rawQuery.
			String sql = SqlUtils.buildCountQuery(tableName, selection);
			cursor = this.writableDb.rawQuery(sql, selectionArgs);
			// The count is read from the first column of the first row. A null cursor or an empty
			// result falls through and returns 0.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} catch (SQLiteException e) {
			// SQLite errors are rethrown as DAOException, so callers deal with one exception type.
			throw new DAOException(e, "SQLiteException when count.");
		} finally {
			// The cursor is closed on every path, including the early return and the thrown
			// exception.
			AbsDBOperator.closeCursor(cursor);
		}
		return 0;
	}
}
