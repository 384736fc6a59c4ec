/*
 * Pushes item inserts and deletes into a content provider. Each operation first resolves a table
 * URI through buildUriForAccount, which checks the installed provider version through VersionUtils
 * and maps the registered table's data type to a provider table; a null URI aborts with a warning.
 * Below the account version threshold, inserts go through resolver.call with replace methods keyed
 * on item_id; otherwise they use ContentResolver insert and bulkInsert, and deletes always use
 * delete. attach must run before any write, because resolver stays null until then.
 */
package c.p.f.k.a.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.datadao.TableRegistry;
import db.metadata.DataItem;
import db.metadata.MetaData;
import c.p.f.k.a.util.Logger2;
import c.p.f.k.a.util.SqlUtils;
import c.p.f.k.a.util.VersionUtils;

import com.yunos.tv.datacenter.db.Const;
import com.yunos.tv.datacenter.db.exception.DAOException;

import java.util.ArrayList;
import java.util.List;

public class SyncManager {
    /**
     * Target of the resolver.call fallbacks; table URIs built by buildTableUriString share this
     * prefix.
     */
    public static final Uri  BASE_URI = Uri.parse("content://com.yunos.datacenter.data/database");
    
    /**
     * Shared by InsertTask and DeleteTask through getInstance.
     */
    public static SyncManager INSTANCE = new SyncManager();
    
    /**
     * Null until attach runs, and every write dereferences it.
     */
    public ContentResolver resolver;
    
    public static SyncManager getInstance(){
        return INSTANCE;
    }
    
    /**
     * 判断版本是否支持数据同步。
     */
    public final boolean isAccountSyncable(String accountId) {
        // getVersionCode returns -1 when no context is available, the package info is null or the
        // name is not found, so isInstalled rejects all of these cases.
        int versionCode = VersionUtils.getVersionCode();
        if (!VersionUtils.isInstalled(versionCode)) {
            Logger2.info("SyncManager:sync abort, data center not exist.");
            return false;
        }
        
        // Older versions are still allowed for an empty account or "0": below the threshold,
        // accountId "0" returns true while "abc" returns false.
        if (!VersionUtils.isAccountVersion(versionCode)
                && !TextUtils.isEmpty(accountId) 
                && !TextUtils.equals(accountId, "0")) {
            Logger2.info("SyncManager:sync abort, data center do not support account.");
            return false;
        }
        
        return true;
    }
    
    /**
     * The table name is appended after the database path segment, so path segment 1 of the parsed
     * URI is the table name that insert and bulkInsert read back.
     */
    public final String buildTableUriString(String table) {
        return "content://com.yunos.datacenter.data/database/" + table;
    }
    
    /**
     * 初始化方法。
     */
    public void attach(Context context) {
        this.resolver = context.getContentResolver();
    }
    
    /**
     * 单条插入。
     */
    public <T extends DataItem> void insert(T item) {
        Logger2.debug("SyncManager:syncToDactaCenter_insert");
        
        // toMetaData supplies the table name and account that decide the URI.
        MetaData data = item.toMetaData();
        Uri uri = buildUriForAccount(data.tableName, data.accountId);
        if (uri == null) {
            Logger2.warn("SyncManager:sync abort, build uri failed, check print.");
            return;
        }
        
        ContentValues values = new ContentValues();
        try {
            data.toValues(values);
            // supportsAccounts reads the package version again, separately from the check inside
            // buildUriForAccount.
            if (VersionUtils.supportsAccounts()) {
                Uri newUri = resolver.insert(uri, values);
                Logger2.info("SyncManager:syncToDactaCenter_insert newUri: %1$s", newUri);
            } else {
                // Older providers get a method_replace call whose bundle carries the URI, an
                // item_id=? selection filled with the item's naturalId, and the values; the logged
                // id is -1 when the reply is null.
                Bundle bundle = new Bundle();
                bundle.putParcelable("uri", uri);
                bundle.putString("where", "item_id=?");
                bundle.putStringArray("args", new String[]{data.naturalId});
                bundle.putParcelable("values", values);
                // For URIs from buildTableUriString, segment 0 is "database" and segment 1 is the
                // table.
                String tableName = uri.getPathSegments().get(1);
                bundle = resolver.call(BASE_URI, "method_replace", tableName, bundle);
                Logger2.info("SyncManager:syncToDactaCenter_insert id: %1$d", bundle == null ? -1L : bundle.getLong("id"));
            }
        } catch (DAOException e) {
            Logger2.logException(e);
        }
    }
    
    /**
     * 批量插入。
     */
    public <T extends DataItem> void bulkInsert(List<T> items) {
        // Null or empty input returns before any version lookup.
        if (items == null || items.size() == 0) {
            return;
        }
        
        List<ContentValues> valuesList = new ArrayList<ContentValues>(items.size());
        Uri uri = null;
        MetaData data = null;
        // Items without a buildable URI are skipped, and items whose toValues throws are logged
        // and dropped, so valuesList can be shorter than items.
        for (T item : items) {
            data = item.toMetaData();
            Uri u = buildUriForAccount(data.tableName, data.accountId);
            if (u == null) {
                continue;
            }
            // The first buildable URI is kept, and all collected rows are written to that single
            // table.
            if (uri == null) {
                uri = u;
            }
            
            ContentValues values = new ContentValues();
            try {
                data.toValues(values);
                valuesList.add(values);
            } catch (DAOException e) {
                Logger2.logException(e);
            }
        }
        
        // uri is still null only if no item produced a URI, for example when the provider package
        // is not installed.
        if (uri == null) {
            Logger2.warn("SyncManager:sync abort, build uri failed, check print.");
            return;
        }
        
        if (valuesList.size() == 0) {
            Logger2.warn("SyncManager:sync abort, no data is available after check.");
            return;
        }
        
        String tableName = uri.getPathSegments().get(1);
        ContentValues[] contentValues = valuesList.toArray(new ContentValues[0]);
        
        if (VersionUtils.supportsAccounts()) {
            int count = resolver.bulkInsert(uri, contentValues);
            Logger2.info("SyncManager:syncToDactaCenter_bulkInsert:%1$d", count);
        } else {
            // Each row gets its own bundle with an item_id=? selection taken from the row's
            // item_id value, and all rows go in one method_multi_replace call; the logged count is
            // 0 when the reply is null.
            Bundle[] bundles = new Bundle[contentValues.length];
            for (int i = 0; i < contentValues.length; i++) {
                bundles[i] = new Bundle();
                bundles[i].putParcelable("values", contentValues[i]);
                bundles[i].putString("where", "item_id=?");
                bundles[i].putStringArray("args", new String[]{contentValues[i].getAsString("item_id")});
            }
            
            Bundle bundle = new Bundle();
            bundle.putParcelable("uri", uri);
            bundle.putParcelableArray("bundles", bundles);
            bundle = resolver.call(BASE_URI, "method_multi_replace", tableName, bundle);
            Logger2.info("SyncManager:syncToDactaCenter_bulkInsert:%1$d", bundle == null ? 0 : bundle.getInt("count"));
        }
    }
    
    /**
     * 删除同步。
     * @param tableName 表名。
     * @param primaryKey 表主键。
     * @param accountType 用户类型见{@link Const.AccountType}。
     * @param accountId 用户帐号。
     */
    public void deleteByAccount(String tableName, String primaryKey, Const.AccountType accountType, String accountId) {
        Uri uri = buildUriForAccount(tableName, accountId);
        if (uri == null) {
            Logger2.warn("SyncManager:sync abort, build uri failed, check print.");
            return;
        }
        
        // The arguments fill SqlUtils' item_id, account_id, account_type placeholders in that
        // order; a null account becomes "" and a null type becomes NONE.
        String[] args = SqlUtils.buildWhereArgs(primaryKey, accountType, accountId);
        int result = resolver.delete(uri, SqlUtils.getWhereClause(), args);
        Logger2.debug("SyncManager:syncToDactaCenter_delete:%1$d", result);
    }
    
    /**
     * 删除同步。
     * @param tableName 表名。
     * @param whereClause 删除where语句，参数使用?，禁止拼接；
     * @param args 删除条件值数组。
     * @param accountId 帐号。
     */
    public void deleteByWhere(String tableName, String whereClause, String[] args, String accountId) {
        Uri uri = buildUriForAccount(tableName, accountId);
        if (uri == null) {
            Logger2.warn("SyncManager:sync abort, build uri failed, check print.");
            return;
        }
        
        // Unlike deleteByAccount, the selection is passed through unchanged, so accountId only
        // gates the version check and is not part of the filter.
        int result = resolver.delete(uri, whereClause, args);
        Logger2.debug("SyncManager:syncToDactaCenter_delete:%1$d", result);
    }
    
    /**
     * Returns null when the version check fails or the table cannot be mapped, and every write
     * treats null as an abort.
     */
    public final Uri buildUriForAccount(String tableName, String accountId) {
        if (!isAccountSyncable(accountId)) {
            return null;
        }
        
        return buildTableUri(tableName);
    }
    
    /**
     * 构建表Uri。
     * @param tableName 表名
     * @return Uri对象，无法构建时为null
     */
    public final Uri buildTableUri(String tableName){
        String uriStr = null;
        // Only tables registered in TableRegistry can sync; an unknown name returns null.
        TableRegistry.TableInfo tableInfo = TableRegistry.getInstance().getTableInfo(tableName);
        if (tableInfo == null) {
            Logger2.warn("SyncManager:sync abort, table not register.");
            return null;
        }
        
        // 按数据类型映射到数据中心的表
        switch (tableInfo.getDataType()) {
        // Types 1 and 2, and the pair 3 and 4, map to fixed shared tables; for example, data type
        // 4 writes to table_app_history.
        case 1:
            uriStr = buildTableUriString("table_video_history");
            break;
        case 2:
            uriStr = buildTableUriString("table_video_favor");
            break;
        case 3:
        case 4:
            uriStr = buildTableUriString("table_app_history");
            break;
        default:
            // Any other type needs a version at or above the account threshold and maps to
            // table_extra_<type>, so type 7 gives table_extra_7; below the threshold uriStr stays
            // null and the method returns null.
            if (VersionUtils.supportsExtraTables()) {
                uriStr = buildTableUriString("table_extra_" + tableInfo.getDataType());
            }
        }
        Logger2.debug("SyncManager:buildUri:%1$s", uriStr);
        return uriStr == null ? null : Uri.parse(uriStr);
    }
}
