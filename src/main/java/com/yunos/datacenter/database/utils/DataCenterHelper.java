/*
 * Wraps table operations on a separate data-center content provider, addressing each table by
 * DataCenterContract.CONTENT_URI_DB followed by the table name. The DataType enum supplies the
 * four supported table names. The constructor picks a content resolver and checks once whether the
 * provider package is installed, and delete and replace skip all work when that check failed.
 * replace also rejects history and favor rows whose last_time precedes minValidTime, then goes
 * through the provider's call method rather than a plain insert or update.
 */
package com.yunos.datacenter.database.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.tv.datacenter.provider.contract.DataCenterContract;

import com.youku.android.mws.provider.dmode.DModeProxy;

import java.util.Calendar;

public class DataCenterHelper {
    public static final String TAG = "DataCenterHelper";
    /**
     * Each constant's toString is its table name, so contain and getByTableName match names such
     * as table_video_history, not constant names such as VIDEO_HISTORY.
     */
    public static enum DataType {
        APP_LUANCHER("table_app_launcher"),
        VIDEO_HISTORY("table_video_history"),
        VIDEO_FAVOR("table_video_favor"),
        APP_HISTORY("table_app_history");

        public String mTableName;

        DataType(String tName) {
            mTableName = tName;
        }

        public static boolean contain(String tableName) {
            boolean ret = false;
            DataType[] supportedTypes = DataType.values();
            for (DataType type : supportedTypes) {
                if (type.toString().equals(tableName)) {
                    ret = true;
                    break;
                }
            }
            return ret;
        }

        public static DataType getByTableName(String tableName) {
            // A null or empty name, or one that matches no table, yields null.
            if (TextUtils.isEmpty(tableName)) return null;

            DataType ret = null;
            DataType[] supportedTypes = DataType.values();
            for (DataType type : supportedTypes) {
                if (type.toString().equals(tableName)) {
                    ret = type;
                    break;
                }
            }
            return ret;
        }

          @Override
          public String toString(){
            return mTableName;
        }
    }

    public static long minValidTime;
    static {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is the second month; set leaves the hour, minute,
        // second and millisecond fields at the current time, so the threshold differs slightly
        // between process starts.
        calendar.set(2010, 1, 1);
        minValidTime = calendar.getTimeInMillis();
    }

    public ContentResolver contentResolver = null;
    public Context context;
    public String packageName = null;
    public boolean dataCenterAvailable = false;

    public DataCenterHelper(Context context) {
        this.context = context;
        // MyApplicationContentResolver is used when its isInitSuccess reports true; otherwise the
        // context's own resolver is used.
        MyApplicationContentResolver mapcr = new MyApplicationContentResolver(context);
        Log.i(TAG, "DataCenterHelper MyApplicationContentResolver isInitSuccess:" + mapcr.isInitSuccess());
        if (mapcr.isInitSuccess()) {
            contentResolver = mapcr;
        } else {
            contentResolver = context.getContentResolver();
        }
        packageName = context.getPackageName();
        // Availability is sampled once here, so this instance does not notice a provider installed
        // or removed later.
        dataCenterAvailable = isDataCenterInstalled();
    }

    public final boolean isDataCenterInstalled() {
        // In D mode the provider counts as absent, so every delete and replace on this instance
        // does nothing.
        if(DModeProxy.getProxy().isDModeType())return false;
        PackageManager packageManager = context.getPackageManager();
        try {
            // A null ApplicationInfo and a NameNotFoundException both count as not installed.
            ApplicationInfo info = com.calbetra.agileplugin.redirect.PackageManager.getApplicationInfo(packageManager, "com.yunos.datacenter", 0);
            if(info == null) return false;
        } catch (PackageManager.NameNotFoundException nfe) {
            return false;
        }
        return true;
    }

    /**
     * 删除操作
     *
     * @param type
     *            数据类型
     * @param where
     * @param selectionArgs
     * @return
     */
    public int delete(DataType type, String where, String[] selectionArgs) {
        // An absent provider returns 0 before the type is checked, so a null type throws
        // IllegalArgumentException only when the provider is present.
        if (!dataCenterAvailable) {
            Log.w(TAG, "datacenter not exist, ignore db operation");
            return 0;
        }
        String tableName = getTableName(type);
        if ((tableName == null) || tableName.equals("")) {
            throw new IllegalArgumentException("invalid DataType");
        }
        Uri uri = getContentUri(tableName);
        return contentResolver.delete(uri, where, selectionArgs);
    }

    /**
     * data replace
     *
     * @param type
     * @param values
     * @return
     */
    public long replace(DataType type, ContentValues values, String where, String[] selectArgs) {
        // The table name is computed before the availability check only for this log line; replace
        // returns -1 both when the provider is absent and when the time check fails.
        String tableName = getTableName(type);
        Log.i(TAG, "replace: pkg=" + packageName + " tableName=" + tableName);
        if (!dataCenterAvailable) {
            Log.w(TAG, "datacenter not exist, ignore db operation");
            return -1;
        }
        if ((tableName == null) || tableName.equals("")) {
            throw new IllegalArgumentException("invalid DataType");
        }
        // check time
        boolean valid = isValidTime(type, values);
        if (!valid) {
            Log.e(TAG, "invalid time value");
            return -1;
        }
        long id = -1;
        // The URI, selection, arguments and values travel in one Bundle to the provider's
        // method_replace call, with the table name as the call's string argument.
        Bundle bundle = new Bundle();
        Uri uri = getContentUri(tableName);
        bundle.putParcelable("uri", uri);
        bundle.putString("where", where);
        bundle.putStringArray("args", selectArgs);
        bundle.putParcelable("values", values);
        Uri callUri = DataCenterContract.CONTENT_URI_DB;
        Bundle ret = contentResolver.call(callUri, "method_replace", tableName,
                bundle);
        if (ret != null) {
            // A null reply keeps -1, while a reply without an id key gives 0, the Bundle.getLong
            // default.
            id = ret.getLong("id");
        }
        return id;
    }

    /*
     * History and favor data whose last_time is earlier than minValidTime
     * is rejected; a missing last_time is accepted.
     */
    public final boolean isValidTime(DataType type, ContentValues value) {
        if (type == DataType.APP_HISTORY || type == DataType.VIDEO_FAVOR || type == DataType.VIDEO_HISTORY) {
            // getAsLong also converts a numeric string; a value it cannot convert reads as null
            // and is therefore accepted, while last_time 0 is rejected and APP_LUANCHER rows are
            // never checked.
            Long time = value.getAsLong("last_time");
            if (time == null) return true;
            if (time < minValidTime) return false;
        }
        return true;
    }

    public static Uri getContentUri(String tableName) {
        // For example, table_app_history becomes the CONTENT_URI_DB string followed by
        // /table_app_history.
        String uriStr = DataCenterContract.CONTENT_URI_DB.toString() + "/";

        return Uri.parse(uriStr + tableName);
    }

    public static String getTableName(DataType type) {
        // A null type gives a null name, which delete and replace reject with
        // IllegalArgumentException.
        if (type == null) return null;
        return type.toString();
    }

}
