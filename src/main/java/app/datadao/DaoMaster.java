/*
 * Process-wide singleton that fronts one shared database guarded by a single lock, configured once
 * through init with the options built by DaoQueryBuilder. The typed methods (insertOrReplace,
 * queryList, deleteByAccount, deleteWhere) call the database operator directly and let
 * DAOException through. After a change that touched rows they pass an InsertTask or DeleteTask to
 * dispatch, which either posts it to SyncWorker or runs it on the caller's thread. The
 * content-provider methods below take table names and ContentValues, swallow DAOException and
 * return null or -1 on failure; all of them except deleteFromTable first give init about 50 ms to
 * finish. init must run before any typed method, because those use the database and context fields
 * without waiting.
 */
package app.datadao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;

import app.db.CommonDBOperator;
import app.db.CommonTableOperator;
import app.db.QueryBuilder;
import com.yunos.tv.datacenter.db.Const;
import com.yunos.tv.datacenter.db.exception.DAOException;

import c.p.f.k.a.sync.InsertTask;
import c.p.f.k.a.sync.DeleteTask;
import c.p.f.k.a.sync.SyncManager;
import c.p.f.k.a.sync.SyncWorker;
import c.p.f.k.a.util.Logger2;
import c.p.f.k.a.util.SqlUtils;
import c.p.f.k.a.util.VersionUtils;
import db.metadata.DataItem;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DaoMaster {

    private CommonDBOperator database;

    /**
     * One ReentrantLock, created in init and handed to both the row operator and the table
     * operator, so the two share it.
     */
    private Lock lock;

    private String dbName;

    private Context context;

    /** 是否通过SyncWorker异步分发同步任务，否则直接执行 */
    private boolean syncEnabled = true;

    /**
     * Set to true only as the last step of init, after every other field is assigned, so a thread
     * that sees true through waitForInit also sees those fields.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private String authority;

    private UriPermissionChecker permissionChecker;

    private DaoPolicy policy;

    private DaoObserver observer;

    private static DaoMaster INSTANCE = new DaoMaster();

    public static DaoMaster getInstance(){
        return INSTANCE;
    }

    /**
     * The synchronized modifier plus the flag make a repeat call log an error and return, keeping
     * the first configuration.
     */
    public synchronized void init(Context context, DaoQueryBuilder.QueryOptions options) {
            if(initialized.get()){
                Logger2.error("once is enough.");
                return;
            }

            this.context = context;
            this.lock = new ReentrantLock(); // 全局通用锁
            this.dbName = options.getName();
            if (TextUtils.isEmpty(dbName)) {
                // Fallback when the options give no name; for example, package com.example.tv
                // yields com.example.tv_shared_db.db.
                this.dbName = context.getPackageName() + "_shared_db.db";
            }
            database = new CommonDBOperator(context, dbName, lock);

            // The options' public flag decides whether dispatch posts sync tasks to SyncWorker
            // (true, the builder default) or runs them inline.
            this.syncEnabled = options.isPublic();

            // 表格存放到Registry中
            TableRegistry.getInstance().registerAll(options.getTableList());
            // 初始化表
            CommonTableOperator tableOperator = new CommonTableOperator(context, dbName, lock);
            // initTables starts its own thread, so the table metadata may still be written after
            // init returns.
            TableRegistry.getInstance().initTables(tableOperator);

            // SyncManager Attach 到当前应用
            SyncManager.getInstance().attach(context);
            //初始化共享权限所用的参数
            authority = options.getAuthority();
            permissionChecker = options.getFilter();
            policy = options.getPolicy();
            observer = options.getObserver();

            //初始化PackageManager
            if(null == VersionUtils.mPm ){
                // Assigned only when still unset, so a PackageManager set earlier by other code is
                // kept.
                VersionUtils.mPm = context.getPackageManager();
            }

            //初始化日志
            Logger2.setLevel(options.getDataType());
            // The init guard makes this run once per process, so the package name is prefixed to
            // the tag only once.
            Logger2.TAG = context.getPackageName() + Logger2.TAG;

            initialized.set(true);
            Logger2.info("DAOMaster init done.");
    }

    public String getAuthority() {
        Logger2.debug("DAOMaster:getAuthority : %1$b", initialized.get());
        // Returns null when init has not finished within the wait in waitForInit.
        if(!waitForInit()){
            return null;
        }
        return authority;
    }

    /**
     * Unlike getAuthority, these getters do not wait, so they return null before init.
     */
    public DaoPolicy getPolicy() {
        return policy;
    }


    public Context getContext() {
        return context;
    }

    public UriPermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    private boolean isReady(){
        return waitForInit();
    }

    /**
     * 获取所有表名及表类型
     *
     * @return
     */
    public Cursor queryTableInfo() {
        // Builds an in-memory cursor with columns name and data_type, one row per public table in
        // registration order; private tables are skipped, an empty registry gives an empty cursor,
        // and the result is null when init is not done.
        Logger2.debug("DAOMaster:queryTableInfo");
        if(!isReady()){
            return null;
        }
        List<TableRegistry.TableInfo> tables = TableRegistry.getInstance().getTableList();
        String[] columns = new String[]{"name", "data_type"};
        MatrixCursor cursor = new MatrixCursor(columns);
        MatrixCursor.RowBuilder row;
        for (TableRegistry.TableInfo info : tables) {
            //非共享数据，则不允许外部进行访问
            if(!info.isPublic()){
                continue;
            }
            row = cursor.newRow();
            // 下面的顺序一定要对应
            row.add(info.getTableName());
            row.add(info.getDataType());
        }
        return cursor;
    }

    /**
     * Polls the flag every 5 ms for at most 10 rounds, so the wait is about 50 ms at worst; for
     * example, if init finishes 23 ms into the wait, the loop ends after the fifth round with
     * times 5 and returns true. An interrupt only cuts one sleep short.
     */
    private boolean waitForInit(){
        Logger2.debug("waitForInit : %1$b", initialized.get());

        int times = 0;

        while(!initialized.get()){
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // do nothing
            }
            times++;
            if(times >= 10){
                break;
            }
        }

        Logger2.info("waitForInit times: %1$s, result:%2$b", times, initialized.get());

        return initialized.get();
    }

    /**
     * 插入一条数据
     *
     * @param bean 一条有效的数据
     */
    public <T extends DataItem> long insertOrReplace(T bean) throws DAOException {
        // Dispatches an InsertTask only when insertBean returns a positive value; zero or less
        // returns without any sync work.
        Logger2.debug("DAOMaster:insertOrReplace.  %1$s", bean);
        long result = database.insertBean(bean);
        if(result > 0){
            dispatch(new InsertTask(bean));
        }
        return result;
    }


    /**
     * 数据查询
     *
     * @param params 关键参数模型
     * @return 对应查询模型下返回的数据集合
     */
    public <T extends DataItem> List<T> queryList(QueryBuilder.QueryParams params) throws DAOException {
        // The table comes from params.tableName, and the element type T is whatever the caller
        // assigns the result to, unchecked here.
        Logger2.debug("DAOMaster:query.  params: %1$s", params);
        return database.queryBeans(params.tableName, params);
    }


    /**
     * 按账号删除数据
     *
     * @param tableName 表名
     * @param itemId    待删除内容的ID
     * @param type      账号类型
     * @return 改变的条数
     */
    public int deleteByAccount(String tableName, String itemId, Const.AccountType type, String accountId) throws DAOException {
        // Both the argument array and the where clause come from SqlUtils, so their placeholder
        // order must agree there; accountId is also passed on to the delete task.
        String[] args = SqlUtils.buildWhereArgs(itemId, type, accountId);
        return deleteWhere(tableName, SqlUtils.getWhereClause(), args, accountId);
    }

    /**
     * 删除数据，删除成功后分发同步任务
     *
     * @param tableName   表名
     * @param whereClause 删除条件
     * @param whereArgs   条件参数
     * @return 改变的条数
     */
    public int deleteWhere(String tableName, String whereClause, String[] whereArgs, String accountId) throws DAOException {
        Logger2.debug("DAOMaster:delete. where: %1$s, args: %2$s, accountId: %3$s", whereClause, Arrays.toString(whereArgs), accountId);
        int result = database.delete(tableName, whereClause, whereArgs);
        // A delete that removes no rows queues no DeleteTask.
        if (result > 0) {
            dispatch(new DeleteTask(tableName, whereClause, whereArgs, accountId));
        }
        return result;
    }

    private void dispatch(Runnable task){
        // 数据中心自身不做分发
        if(TextUtils.equals(getContext().getPackageName(), "com.yunos.datacenter")){
            return;
        }
        if(syncEnabled){
            SyncWorker.getInstance().post(task);
        }else{
            task.run();
        }
    }

    public DaoObserver getObserver(){
        return observer;
    }

    /******************************************************************************************************/
    // FOR CP

    public Cursor queryCursor(String tableName,
                              String[] projection,
                              String selection,
                              String[] selectionArgs,
                              String sortOrder){
        // An empty sortOrder becomes "_id asc", so rows come back in id order; the result is null
        // on failure or when init is not done.
        Logger2.debug("DAOMaster:query uri: %1$s", tableName);
        if(!isReady()){
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(false, tableName, projection, selection, selectionArgs, null, null, TextUtils.isEmpty(sortOrder) ? "_id asc" : sortOrder, null);
        }catch (DAOException e){
            // do nothing
        }
        return cursor;
    }

    /**
     * Returns -1 both when init is not done and when the insert throws, so callers cannot tell the
     * two apart.
     */
    public long insert(String tableName, ContentValues values){
        Logger2.info("insert tableName: %1$s", tableName);
        if(!isReady()){
            return -1;
        }
        long rowId = -1;
        try {
            rowId = database.insertOrReplace(tableName, values);
        }catch (DAOException e){
            // do nothing
        }
        return rowId;
    }

    /**
     * Follows the same -1 rule as insert; otherwise returns the count from insertOrReplaceMulti.
     */
    public int bulkInsert(String tableName, ContentValues[] valueList){
        Logger2.debug("DAOMaster:bulkInsert tableName: %1$s", tableName);
        if(!isReady()){
            return -1;
        }
        int result = -1;
        try {
            result = database.insertOrReplaceMulti(tableName, valueList);
        }catch (DAOException e){
            // do nothing;
        }
        return result;
    }

    /**
     * Follows the same -1 rule; otherwise returns the row count the update reports.
     */
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs){
        Logger2.debug("DAOMaster:update tableName: %1$s", tableName);
        if(!isReady()){
            return -1;
        }
        int result = -1;
        try {
            result = database.update(tableName, values, whereClause, whereArgs);
        }catch (DAOException e){
            // do nothing;
        }
        return result;
    }

    /**
     * Unlike the methods above it does not wait for init, and unlike deleteWhere it dispatches no
     * DeleteTask; it returns -1 on DAOException.
     */
    public int deleteFromTable(String tableName, String whereClause, String[] whereArgs){
        Logger2.debug("DAOMaster:delete tableName: %1$s", tableName);
        int result = -1;
        try {
            result = database.delete(tableName, whereClause, whereArgs);
        }catch (DAOException e){
            // do nothing;
        }
        return result;
    }
}
