/*
 * Stores and reads DataItem beans in tables that TableRegistry knows. A write converts the bean to
 * MetaData, then to ContentValues, and goes through the inherited insertOrReplace; a read runs the
 * inherited query, turns each row into MetaData and builds a bean of the registered class by
 * reflection. Rows that fail to build or fail checkValidation are logged and left out, so a read
 * returns only beans that pass both.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.datadao.TableRegistry;
import db.metadata.DataItem;
import db.metadata.MetaData;
import c.p.f.k.a.util.Logger2;
import c.p.f.k.a.util.SqlUtils;

import com.yunos.tv.datacenter.db.exception.DAOErrorCode;
import com.yunos.tv.datacenter.db.exception.DAOException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

/**
 * 通用的数据库存储类
 */
public class CommonDBOperator extends AbsDBOperator {

    public CommonDBOperator(Context context, String dbName, Lock lock) {
        super(context, dbName, lock);
    }

    /**
     * Throws before any write if the bean's table is unregistered; the table itself is created on
     * demand inside insertOrReplace. Returns the row ID.
     */
    public <T extends DataItem> long insertBean(T data) throws DAOException {
        Logger2.debug("CommonDBOperator:insertOrReplace");
        this.assertTableRegistered(data.tableName);
        ContentValues contentValues = new ContentValues();
        // putBackupValues fills the ContentValues that become the row's columns.
        data.toMetaData().putBackupValues(contentValues);
        return this.insertOrReplace(data.tableName, contentValues);
    }

    @Override
    public void createTable(String tableName) throws DAOException {
        // Runs for every insert, so buildCreateTableSql must give a statement that succeeds when
        // the table already exists.
        String createTableSql = SqlUtils.buildCreateTableSql(tableName);
        try {
            this.lock.lock();
            this.writableDb.execSQL(createTableSql);
        } catch (SQLiteException e) {
            throw new DAOException(e, "SQLiteException when creteTable:" + tableName);
        } finally {
            this.lock.unlock();
        }
    }

    public final void assertTableRegistered(String tableName) throws DAOException {
        // Null or empty names fail the same way as unregistered ones, with TABLE_NOT_EXIST.
        if (TextUtils.isEmpty(tableName) || (TableRegistry.getInstance().getTableInfo(tableName) == null)) {
            throw new DAOException(DAOErrorCode.TABLE_NOT_EXIST, "tableName:" + tableName);
        }
    }

    public <T extends DataItem> List<T> queryBeans(String tableName, QueryBuilder.QueryParams qParams)
            throws DAOException {
        Logger2.debug("CommonDBOperator:query");
        // Returns an empty list, never null, when no class is registered, the table doesn't exist
        // or no row matches. qParams.tableName is not read; the tableName argument decides the
        // table.
        this.assertTableRegistered(tableName);

        List<T> result = new ArrayList<T>();

        Logger2.debug("query %1$s", qParams);
        Cursor cursor = this.query(
            qParams.distinct, 
            tableName, 
            qParams.columns, 
            qParams.selection, 
            qParams.selectionArgs, 
            qParams.groupBy, 
            qParams.having,
            qParams.orderBy, 
            qParams.limit
        );
        Logger2.debug("query result :" + ((cursor == null) ? "null" : cursor.getCount()));
        Class dataClass = TableRegistry.getInstance().getTableClass(tableName);
        if ((dataClass != null) && (cursor != null) && (cursor.getCount() > 0)) {
            // A fresh cursor sits before the first row, so moveToNext visits each row once from
            // the first.
            while (cursor.moveToNext()) {
                MetaData metaData = MetaData.fromCursor(tableName, cursor);

                try {//表中的数据，不一定对应一个类，所以可以反序列化失败
                    // The cast is unchecked; the registered class decides the actual element type.
                    T dataBean = (T) this.parseBean(metaData, dataClass);
                    if (dataBean.checkValidation()) {// 数据的有效性校验
                        result.add(dataBean);
                    } else {
                        Logger2.info("query, but checkValidation failed. id:%1$s",metaData.naturalId);
                    }

                } catch (DAOException e) {
                    Logger2.errorWithException("parseMetaData :", e);
                }
            }
        }
        // closeCursor accepts the null cursor of a missing table.
        closeCursor(cursor);
        return result;
    }

    /**
     * 根据预编译的类，创建一个对象
     * 
     * @return 取决于entityClass类型
     */
    public final Object parseBean(MetaData metaData, Class entityClass) throws DAOException {
        // Requires a public constructor taking the table name; the new object must be a DataItem,
        // which then loads its fields from metaData. Each reflective failure becomes
        // CREATE_DATABEAN_ERROR, which queryBeans logs and skips.
        if (entityClass == null) {
            throw new DAOException(DAOErrorCode.CREATE_DATABEAN_ERROR, "class not register.");
        }

        try {
            // getConstructor finds only public constructors, so a non-public one yields
            // NoSuchMethodException.
            Constructor<?> ca = entityClass.getConstructor(String.class);
            Object result = ca.newInstance(metaData.tableName);
            if (result instanceof DataItem) {
                DataItem dataItem = (DataItem) result;
                dataItem.fromMetaData(metaData);
                return dataItem;
            } else {
                Logger2.error("parseMetaData error. result not instanceof AbstractNaturalData.");
                throw new DAOException(DAOErrorCode.CREATE_DATABEAN_ERROR);
            }
        } catch (InstantiationException e) {
            Logger2.errorWithException("parseMetaData error.",e);
            throw new DAOException(DAOErrorCode.CREATE_DATABEAN_ERROR, "InstantiationException when create bean");
        } catch (IllegalAccessException e) {
            Logger2.errorWithException("parseMetaData error.",e);
            throw new DAOException(DAOErrorCode.CREATE_DATABEAN_ERROR, "IllegalAccessException when create bean");
        } catch (NoSuchMethodException e){
            Logger2.errorWithException("parseMetaData error.",e);
            throw new DAOException(DAOErrorCode.CREATE_DATABEAN_ERROR, "The table-bean class should have a constructor with tableName-param.");
        } catch (InvocationTargetException e){
            // The constructor itself threw; its cause is only logged.
            Logger2.errorWithException("parseMetaData error.",e);
            throw new DAOException(DAOErrorCode.CREATE_DATABEAN_ERROR, "InvocationTargetException when create bean");
        }
    }
}
