/*
 * Keeps the common_tables table as a full copy of a list of TableRegistry.TableInfo entries. Each
 * save clears the table and then writes every entry in one batch through insertOrReplaceMulti,
 * whose createTable call here always builds the common-table schema whatever name it is given.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;

import app.datadao.TableRegistry;
import c.p.f.k.a.util.SqlUtils;

import com.yunos.tv.datacenter.db.exception.DAOException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

/**
 * database operator for common tables
 */
public class CommonTableOperator extends AbsDBOperator {

    public CommonTableOperator(Context context, String dbName, Lock lock) {
        super(context, dbName, lock);
    }

    public int insertTableMetas(List<TableRegistry.TableInfo> tableInfos) throws DAOException {
        //  全量添加。所以先删除，再添加
        this.clearTable("common_tables");// 清空
        // The clear has already committed on its own, so a null or empty list leaves the table
        // empty and returns 0; otherwise the result is the count of rows written.
        if ((tableInfos == null) || (tableInfos.size() == 0)) {
            return 0;
        }
        List<ContentValues> cvList = new ArrayList<ContentValues>(tableInfos.size());
        for (TableRegistry.TableInfo tableInfo : tableInfos) {
            ContentValues values = new ContentValues();
            tableInfo.toContentValues(values);
            cvList.add(values);
        }
        return this.insertOrReplaceMulti("common_tables", cvList.toArray(new ContentValues[] {}));
    }

    @Override
    public void createTable(String tableName) throws DAOException {
        // The tableName argument shows up only in the error message; the statement is the same for
        // any name.
        String createTableSql = SqlUtils.buildCreateCommonTableSql();
        try {
            this.lock.lock();
            this.writableDb.execSQL(createTableSql);
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when createTable:" + tableName);
        } finally {
            this.lock.unlock();
        }
    }

}
