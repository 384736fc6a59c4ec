/*
 * Exposes the data center's shared tables to other apps through a ContentProvider. Every entry
 * point first calls initUriMatcher, which lazily builds the UriMatcher and the set of allowed
 * match codes from the authority, and fetches the checker, policy and observer from DaoMaster.
 * Reads and writes then pass a per-package permission check, map the URI to a match code and table
 * name, and confirm that the table is registered and public. Only after that are they delegated to
 * DaoMaster. Favourite and history list URIs instead merge every public table of that data type
 * into one MatrixCursor.
 */
package com.yunos.tv.datacenter.db;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import app.datadao.DaoMaster;
import app.datadao.DaoObserver;
import app.datadao.DaoPolicy;
import app.datadao.TableRegistry;
import app.datadao.UriPermissionChecker;
import db.metadata.MetaData;
import app.db.QueryBuilder;
import c.p.f.k.a.util.Logger2;
import c.p.f.k.a.util.VersionUtils;
import c.p.f.k.a.util.VideoDataHelper;

import com.calbetra.agileplugin.redirect.PackageManager;
import com.yunos.tv.datacenter.db.exception.DAOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareContentProvider extends ContentProvider {

    /**
     * Match codes registered by initUriMatcher. matchUriCode rejects any code outside this set,
     * including the UriMatcher.NO_MATCH value for unknown paths.
     */
    public Set<Integer> allowedMatchCodes;

    public UriMatcher uriMatcher = null;

    /**
     * When this is null, the permission checks in query, insert, update, delete and bulkInsert are
     * skipped.
     */
    public UriPermissionChecker accessChecker;

    public DaoPolicy tableRegistry;

    public DaoObserver dbFactory;

    /**
     * Only the package manager and the empty code set are prepared here. The matcher is built on
     * the first request, by initUriMatcher.
     */
    @Override
    public boolean onCreate() {
        Logger2.info("ShareContentProvider:onCreate");
        if (VersionUtils.mPm == null) {
            VersionUtils.mPm = getContext().getPackageManager();
        }

        allowedMatchCodes = new HashSet<Integer>();

        return true;
    }

    @SuppressLint("NewApi")
    public final String getCallingPkg() {
        int sdkVersion = Build.VERSION.SDK_INT;
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        String currentThreadName = Thread.currentThread().getName();
        String pkg = "";
        if (sdkVersion >= 19) {
            pkg = getCallingPackage();
        } else {
            pkg = getCallingPkgUnderApi18();
        }

        Logger2.info("getCallingPkg: pid: %1$d, uid: %2$d, pkg: %3$s, thread: %4$s", pid, uid,
                pkg, currentThreadName);

        return pkg;
    }

    /**
     * Returns the first package of the process whose pid equals the caller's. If no process
     * matches, or the matching one lists no packages, the result stays the empty string.
     */
    public final String getCallingPkgUnderApi18() {
        String pkgName = "";

        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        String currentThreadName = Thread.currentThread().getName();

        String processName = "";
        boolean pidExists = false;

        android.app.ActivityManager am = (android.app.ActivityManager) getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos =
                com.calbetra.agileplugin.redirect.ActivityManager.getRunningAppProcesses(am);
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info == null) {
                continue;
            }

            if (info.pid == pid) {
                processName = info.processName;
                pidExists = true;

                String[] pkgNameArray = info.pkgList;
                if (pkgNameArray == null || pkgNameArray.length == 0) {
                    Logger2.error("getCallingPkgUnderApi18: cannot get pakcageName from pid: " + pid);
                    pkgName = "";

                } else {

                    if (pkgNameArray.length > 1) {
                        Logger2.warn("getCallingPkgUnderApi18: this process has more than 1 pkg!! "
                                + Arrays.toString(pkgNameArray));
                    }

                    pkgName = pkgNameArray[0];
                }

                break;
            }

        }

        Logger2.debug("getCallingPkgUnderApi18: pid: " + pid + " uid: " + uid + " isAppProcess: "
                + pidExists + " processName: " + processName + " Pkg: " + pkgName + " thread: "
                + currentThreadName);
        if (!pidExists) {
            Logger2.warn("getCallingPkgUnderApi18: wierd that a non-app process (may be a system process) calling this provider");
        }

        return pkgName;
    }

    /**
     * Idempotent once the matcher exists. If the authority is empty it returns false and leaves
     * uriMatcher null, so the next call tries again. The three DaoMaster fields are fetched again
     * on each such try.
     */
    public final boolean initUriMatcher() {
        if (uriMatcher != null) {
            return true;
        }

        accessChecker = DaoMaster.getInstance().getPermissionChecker();
        tableRegistry = DaoMaster.getInstance().getPolicy();
        dbFactory = DaoMaster.getInstance().getObserver();

        String authority = getAuthority();
        if (!TextUtils.isEmpty(authority)) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, "common_tables", Const.INDICATOR_SHARED_TABLES);
            allowedMatchCodes.add(Const.INDICATOR_SHARED_TABLES);

            uriMatcher.addURI(authority, "yunostv_shared_db/*",
                    Const.INDICATOR_SHARED_SUBTABLE_NAME);
            allowedMatchCodes.add(Const.INDICATOR_SHARED_SUBTABLE_NAME);

            // 21: favorite list, 22: history list
            if (TextUtils.equals("com.yunos.tv.yingshi.boutique.provider.YingshiProvider", authority) && !VersionUtils.supportsAccounts()) {
                uriMatcher.addURI(authority, "favor_list", 21);
                allowedMatchCodes.add(21);

                uriMatcher.addURI(authority, "history_list", 22);
                allowedMatchCodes.add(22);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Prefers the authority held by DaoMaster. Otherwise it reads this package's manifest
     * providers and takes the authority of the entry whose class name equals this class. The
     * result can still be null or empty.
     */
    public final String getAuthority() {
        String authority = DaoMaster.getInstance().getAuthority();
        Logger2.debug("ShareContentProvider:getAuthority from daomaster, authority is : %1$s",
                authority);

        if (TextUtils.isEmpty(authority)) {

            try {
                PackageInfo packageInfo = PackageManager.getPackageInfo(getContext()
                        .getPackageManager(), getContext().getPackageName(),
                        android.content.pm.PackageManager.GET_PROVIDERS);
                if (packageInfo != null && packageInfo.providers != null
                        && packageInfo.providers.length > 0) {
                    ProviderInfo providerInfo = null;
                    // The loop does not break, so if several entries share the class name, the
                    // last one's authority is used.
                    for (ProviderInfo pro : packageInfo.providers) {
                        if (TextUtils.equals(pro.name, com.calbetra.agileplugin.redirect.Class
                                .getName(getClass()))) {
                            providerInfo = pro;
                            authority = providerInfo.authority;
                        }
                    }
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                Logger2.warn("ShareContentProvider:getAuthority, but get packageInfo failed.");
            }
        }

        Logger2.info("ShareContentProvider:getAuthority authority is :" + authority);
        return authority;

    }

    /**
     * A failed permission check returns null. An unregistered URI makes matchUriCode throw
     * IllegalArgumentException, and a table that is missing or not public makes
     * checkTableAvailable throw.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Logger2.info("query uri: %1$s", uri);
        initUriMatcher();
        if (accessChecker != null
                && !accessChecker.checkPermission(uri, ShareCP_Oriented.OperationType.SELECT, getCallingPkg())) {
            return null;
        }

        int uriCode = matchUriCode(uri);
        Cursor cursor = null;
        switch (uriCode) {
            case Const.INDICATOR_SHARED_TABLES:
                cursor = DaoMaster.getInstance().queryTableInfo();
                break;
            case 21:
                cursor = queryDataType(Const.DataType.VIDEO_FAVOR, projection, selection, selectionArgs,
                        sortOrder);
                break;
            case 22:
                cursor = queryDataType(Const.DataType.VIDEO_HISTORY, projection, selection,
                        selectionArgs,
                        sortOrder);
                break;
            case Const.INDICATOR_SHARED_SUBTABLE_NAME:
            default:
                // If the matcher could not be built, matchUriCode returns NO_MATCH, which lands
                // here. getTableName then yields null, and checkTableAvailable throws for the
                // empty name.
                String tableName = getTableName(uriCode, uri);
                checkTableAvailable(tableName);
                cursor = DaoMaster.getInstance().queryCursor(tableName, projection, selection,
                        selectionArgs, sortOrder);
                break;
        }

        // Logs the row count, or null when no cursor was produced.
        Logger2.info("query result:%1$d", cursor != null ? cursor.getCount() : null);
        return cursor;
    }

    /**
     * Always returns a cursor with the VideoDataHelper.DB_COLUNMS columns. It is empty when no
     * public table has this data type. Each source row is converted through MetaData and
     * VideoDataHelper.addRow, so the result keeps that column layout whatever projection is
     * requested.
     */
    public final Cursor queryDataType(Const.DataType type, String[] projection, String selection,
                                 String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(VideoDataHelper.DB_COLUNMS);

        List<TableRegistry.TableInfo> tableInfoList = TableRegistry.getInstance().getTableList();
        for (TableRegistry.TableInfo tableInfo : tableInfoList) {
            if (tableInfo.isPublic() && tableInfo.getDataType() == type.getType()) {
                QueryBuilder builder = QueryBuilder.create(tableInfo.getTableName());
                builder.whereRaw(selection, selectionArgs);
                // Adds an account condition for AccountType.NONE with an empty id on top of the
                // caller's selection, before the builder produces the final selection and
                // arguments.
                builder.whereAccount(Const.AccountType.NONE, "");
                QueryBuilder.QueryParams params = builder.build();

                Cursor c = DaoMaster.getInstance().queryCursor(tableInfo.getTableName(), projection,
                        params.selection, params.selectionArgs, sortOrder);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        MetaData data = MetaData.fromCursor(tableInfo.getTableName(), c);
                        MatrixCursor.RowBuilder row = cursor.newRow();
                        VideoDataHelper.addRow(row, data);
                    }
                }

                // Each per-table cursor is closed once its rows are copied, because only the
                // merged MatrixCursor is handed back.
                if (c != null) {
                    c.close();
                }
            }
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Logger2.info("insert uri: %1$s", uri.toString());
        initUriMatcher();
        if (accessChecker != null
                && !accessChecker.checkPermission(uri, ShareCP_Oriented.OperationType.INSERT, getCallingPkg())) {
            return null;
        }
        int uriCode = matchUriCode(uri);
        String tableName = getTableName(uriCode, uri);
        checkTableAvailable(tableName);
        // Validation runs only after the table checks, since MetaData.fromValues needs a valid
        // table name.
        checkValues(tableName, values);

        long result = DaoMaster.getInstance().insert(tableName, values);
        Logger2.info("insert result:%1$d", result);
        // A positive row id is appended to the request URI; for example, id 42 on
        // ".../yunostv_shared_db/t" gives ".../yunostv_shared_db/t/42". Any other result returns
        // null.
        return result > 0 ? ContentUris.withAppendedId(uri, result) : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger2.info("update uri: %1$s", uri);
        initUriMatcher();
        if (accessChecker != null
                && !accessChecker.checkPermission(uri, ShareCP_Oriented.OperationType.UPDATE, getCallingPkg())) {
            // A permission failure returns -1, not 0, so callers can tell it apart from "no rows
            // matched".
            return -1;
        }
        int uriCode = matchUriCode(uri);
        String tableName = getTableName(uriCode, uri);
        checkTableAvailable(tableName);
        checkValues(tableName, values);

        int result = DaoMaster.getInstance().update(tableName, values, selection, selectionArgs);
        Logger2.info("update result:%1$d", result);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Logger2.info("delete uri: %1$s", uri.toString());
        initUriMatcher();
        if (accessChecker != null
                && !accessChecker.checkPermission(uri, ShareCP_Oriented.OperationType.DELETE, getCallingPkg())) {
            return -1;
        }
        int uriCode = matchUriCode(uri);
        String tableName = getTableName(uriCode, uri);
        checkTableAvailable(tableName);

        int result = DaoMaster.getInstance().deleteFromTable(tableName, selection, selectionArgs);
        Logger2.info("delete result:%1$d", result);
        return result;
    }

    @Override
    public String getType(Uri uri) {
        String result = null;
        int uriCode = matchUriCode(uri);
        switch (uriCode) {
            case Const.INDICATOR_SHARED_TABLES:
                result = Const.TABLE_NAME_SHARED_TABLES;
                break;
            case 21:
                result = "favor_list";
                break;
            case 22:
                result = "history_list";
                break;
            case Const.INDICATOR_SHARED_SUBTABLE_NAME:
            default:
                String tableName = getTableName(uriCode, uri);
                TableRegistry.TableInfo tableInfo = TableRegistry.getInstance().getTableInfo(tableName);
                if (tableInfo != null) {
                    result = String.valueOf(tableInfo.getDataType());
                }
                break;
        }
        Logger2.info("getType uri: %1$s, result:%2$s", uri.toString(), result);
        return result;

    }

    /**
     * Calls initUriMatcher itself, so getType works even when no other operation has run first.
     */
    public final int matchUriCode(Uri uri) {
        initUriMatcher();
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        String currentThreadName = Thread.currentThread().getName();
        Logger2.info("getCallingPkg: CallingPid: %1$d, CallingUid: %2$d, currentThread: %3$s", pid,
                uid, currentThreadName);

        if (uriMatcher == null) {
            Logger2.info("mUriMather init failed.");
            return UriMatcher.NO_MATCH;
        }

        int uriCode = uriMatcher.match(uri);
        // An unknown path matches as NO_MATCH, which is never in the set, so it throws here
        // instead of reaching a table lookup.
        if (!allowedMatchCodes.contains(uriCode)) {
            throw new IllegalArgumentException("Error Uri to ShareContentProvider: " + uri);
        }

        return uriCode;
    }

    /**
     * 返回表名
     */
    public final String getTableName(int uriCode, Uri uri) {
        String result = null;
        switch (uriCode) {
            case Const.INDICATOR_SHARED_SUBTABLE_NAME:
                result = uri.getPathSegments().get(1);
                break;
        }
        return result;
    }

    /**
     * The MetaData result is discarded, because the call only validates. A DAOException is
     * rethrown as IllegalArgumentException, which bulkInsert relies on to skip bad rows.
     */
    public final void checkValues(String table, ContentValues values) {
        try {
            MetaData.fromValues(table, values);
        } catch (DAOException e) {
            throw new IllegalArgumentException("checkDataValid, " + e.getMessage());
        }
    }

    /**
     * Three checks run in order: a non-empty name, a TableRegistry entry for it, and that entry
     * being public. Each one throws IllegalArgumentException with the table name in its message.
     */
    public final void checkTableAvailable(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("checkTableAvailable, table isEmpty: " + tableName);
        }

        TableRegistry.TableInfo tableInfo = TableRegistry.getInstance().getTableInfo(
                tableName);
        if (tableInfo == null) {
            throw new IllegalArgumentException("checkTableAvailable, table not exist: "
                    + tableName);
        }

        if (!tableInfo.isPublic()) {
            throw new IllegalArgumentException("checkTableAvailable, table not public.: "
                    + tableName);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        Logger2.info("bulkInsert uri: %1$s", uri.toString());
        initUriMatcher();
        if (accessChecker != null
                && !accessChecker.checkPermission(uri, ShareCP_Oriented.OperationType.INSERT, getCallingPkg())) {
            return -1;
        }
        int uriCode = matchUriCode(uri);
        String tableName = getTableName(uriCode, uri);
        checkTableAvailable(tableName);

        ArrayList<ContentValues> values2InsertList = new ArrayList<ContentValues>(values.length);
        // Rows that fail validation are dropped one by one instead of failing the whole batch. For
        // example, five rows with two invalid send three rows to DaoMaster.
        for (ContentValues value : values) {
            try {
                checkValues(tableName, value);
            } catch (IllegalArgumentException e) {
                continue;// omit the wrong formatted value
            }
            values2InsertList.add(value);
        }

        // When every row was rejected, or the input array is empty, it returns 0 without calling
        // DaoMaster.
        if (values2InsertList.size() == 0) {
            return 0;
        }

        int result = DaoMaster.getInstance().bulkInsert(tableName,
                values2InsertList.toArray(new ContentValues[0]));
        Logger2.info("bulkInsert result:%1$d", result);
        return result;
    }
}
