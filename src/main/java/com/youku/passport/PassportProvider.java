/*
 * Stores string key/value pairs in one private SharedPreferences file and serves them through a
 * ContentProvider with three paths, account, signature and settings, where the item is named by a
 * "key" query parameter. Clients use CPHelper, which wraps ContentResolver calls; its account
 * overloads encrypt values with SecurityUtil before saving and decrypt them after loading. Every
 * provider operation first calls checkPermission, and account-path writes and deletes drop the two
 * keys that hold signature and settings data, since all paths share the same file. onCreate
 * restores a missing preference file from the system backup before opening the preferences.
 */
package com.youku.passport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.utils.FileUtil;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.SecurityUtil;
import com.youku.passport.utils.SysUtil;

import java.io.File;

/**
 * PP产品的ContentProvider<br>
 * 支持以对象为单位进行数据更新或查询<br>
 * 与PP SDK对应，单一产品对应唯一URI<br>
 * 支持下列地址：
 * <p><pre> pp账户信息    content://com.youku.passport.provider/account</pre>
 * <p><pre> pp加签名信息  content://com.youku.passport.provider/signature</pre>
 */

public class PassportProvider extends ContentProvider {

    public static final String TAG = "Passport.CP";
    public static final String PASSPORT_PROVIDER = "passport_provider";
    public static final String PREFS_DIR_NAME = "shared_prefs";
    /**
     * Must equal the file name Android gives the preferences opened with PASSPORT_PROVIDER,
     * because recovery checks for and copies into this exact file.
     */
    public static final String PP_FILE_NAME = PASSPORT_PROVIDER + ".xml";
    /**
     * Backup outside the app's data directory, used only when the preference file is missing on
     * create. After a successful copy it is deleted, or rewritten through FileUtil.writeFile with null when
     * deletion fails. A zero-length backup is skipped.
     */
    public static final String SYS_BACKUP_PATH = "/data/misc/system/youku_account/" + PP_FILE_NAME;
    public static final String PP_SCHEMA = "content://com.youku.passport.provider";
    public static final String PATH_ACCOUNT = "/account";
    public static final String PATH_SIGNATURE = "/signature";
    public static final String PATH_SETTINGS = "/settings";
    /**
     * Matches the host of PP_SCHEMA, so the three public URIs resolve to the codes registered
     * below.
     */
    public static final String AUTHORITY = "com.youku.passport.provider";
    public static final int CODE_ACCOUNT = 1;
    public static final int CODE_SIGNATURE = 2;
    public static final int CODE_SETTINGS = 3;
    /**
     * Serves both as the query parameter naming the item and as a column name of the query cursor.
     */
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final Uri ACCOUNT_URI = Uri.parse(PP_SCHEMA + PATH_ACCOUNT);
    public static final Uri SIGNATURE_URI = Uri.parse(PP_SCHEMA + PATH_SIGNATURE);
    public static final Uri SETTINGS_URI = Uri.parse(PP_SCHEMA + PATH_SETTINGS);
    public static final String[] PASSPORT_COLUMN = {KEY, VALUE};
    public static final UriMatcher sUriMatcher;

    static {
        // Anything other than the three registered paths matches as NO_MATCH, which
        // checkPermission rejects.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, PATH_ACCOUNT, CODE_ACCOUNT);
        sUriMatcher.addURI(AUTHORITY, PATH_SIGNATURE, CODE_SIGNATURE);
        sUriMatcher.addURI(AUTHORITY, PATH_SETTINGS, CODE_SETTINGS);
    }

    /**
     * Stays null until onCreate has a context; every operation checks it and does nothing when it
     * is null.
     */
    public SharedPreferences mPrefs;

    /**
     * CPHelper即PassportProvider Helper<br>
     * 提供同步接口调用ContentProvider<br>
     * 所有方法可以在主线程调用，但建议使用时重新包装一下，添加异步调用，避免<b>ANR</b>发生<br>
     */
    @SuppressWarnings({"unused", "TryFinallyCanBeTryWithResources"})
    public static class CPHelper {

        /**
         * 同步获取数据
         *
         * @param context context
         * @param uri     Uri of specified data path
         * @param key     key of specified data item
         * @return value of the key
         */
        public static String load(Context context, Uri uri, String key) {
            Logger.e(TAG, "in load： isMainThread：" + SysUtil.isMainThread());
            String value = null;
            if (context != null && uri != null && !TextUtils.isEmpty(key)) {
                // The key travels as a query parameter, which query reads; projection, selection
                // and sort order are not used by this provider.
                Uri queryUri = uri.buildUpon().appendQueryParameter(KEY, key).build();
                Cursor cursor = null;
                try {
                    Logger.e(TAG, "before getContentResolver().query");
                    cursor = context.getContentResolver().query(queryUri, null, null, null, null);
                    Logger.e(TAG, "after getContentResolver().query");
                    if (cursor != null && cursor.moveToFirst()) {
                        // The provider returns one row even for an absent key, with a null value
                        // column, so a missing key and a failed call both end as null.
                        value = cursor.getString(cursor.getColumnIndex(VALUE));
                        Logger.e("CPHelper load data success", KEY, key, VALUE, value);
                    }
                } catch (Throwable e) {
                    OttMonitor.commitCPCallError("load" + e.getClass().getSimpleName());
                    Logger.e("CPHelper load data fail", e, KEY, key);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                Logger.e(TAG, "before leave load");
            }
            return value;
        }

        /**
         * 更新数据
         *
         * @param context context
         * @param uri     Uri of specified data path
         * @param key     key of specified data item
         * @param value   value which is about to insert
         * @return Success->true Fail->false
         */
        public static boolean save(Context context, Uri uri, String key, String value) {
            boolean result = false;
            if (context != null && uri != null && !TextUtils.isEmpty(key)) {
                uri = uri.buildUpon().appendQueryParameter(KEY, key).build();
                ContentValues values = new ContentValues();
                // Insert reads the items from these values, not from the key parameter, so the
                // ContentValues key decides what is written.
                values.put(key, value);
                Uri ret = null;
                try {
                    ret = context.getContentResolver().insert(uri, values);
                } catch (Throwable e) {
                    OttMonitor.commitCPCallError("save" + e.getClass().getSimpleName());
                    Logger.e("CPHelper save data fail", e, KEY, key);
                }
                // True only when insert returned its uri, which happens when at least one item was
                // written; a reserved key sent to the account path is filtered out, so saving
                // trust_signatures through ACCOUNT_URI, for example, returns false.
                result = ret != null;
            }
            return result;
        }

        /**
         * 删除数据
         *
         * @param context context
         * @param uri     uri
         * @param key     key
         * @return Success->true Fail->false
         */
        public static boolean delete(Context context, Uri uri, String key) {
            Logger.e(TAG, "in delete");
            int count = 0;
            if (context != null && uri != null && !TextUtils.isEmpty(key)) {
                Uri queryUri = uri.buildUpon().appendQueryParameter(KEY, key).build();
                try {
                    count = context.getContentResolver().delete(queryUri, null, null);
                } catch (Throwable e) {
                    Logger.e("CPHelper delete data fail", KEY, key);
                }
            }
            // The provider answers 1 whenever deletion is allowed, even if the key was absent, so
            // true means permitted rather than found.
            return count > 0;
        }

        /**
         * 同步获取登录数据
         *
         * @param context context
         * @param key     key
         * @return value of key or null
         */
        public static String load(Context context, String key) {
            // Perf
            long start = SystemClock.elapsedRealtime();
            Logger.e("before load: ");
            String text = load(context, ACCOUNT_URI, key);
            // Decrypt
            text = SecurityUtil.staticDecrypt(context, text);
            Logger.d("after decrypt");
            Logger.e(TAG, "CP.load costs", SystemClock.elapsedRealtime() - start);
            return text;
        }

        /**
         * 更新登录数据
         *
         * @param context context
         * @param key     key of an item
         * @param value   value of an item
         * @return success -> true, fail -> false
         */
        public static boolean save(Context context, String key, String value) {
            Logger.d(TAG, "Cp.save key=" + key);
            // Perf
            long start = SystemClock.elapsedRealtime();
            // Encrypt
            value = SecurityUtil.staticEncrypt(context, value);
            boolean ret = save(context, ACCOUNT_URI, key, value);
            Logger.d(TAG, "CP.save costs", SystemClock.elapsedRealtime() - start);
            return ret;
        }

        /**
         * 删除数据
         *
         * @param context context
         * @param key     key of an item
         * @return success -> true, fail -> false
         */
        public static boolean delete(Context context, String key) {
            return delete(context, ACCOUNT_URI, key);
        }

        /**
         * 更新签名
         *
         * @param context          context
         * @param trustSignatures trustSignatures
         */
        public static void updateTrustSignatures(Context context, String trustSignatures) {
            if (context != null && !TextUtils.isEmpty(trustSignatures)) {
                // Must use SIGNATURE_URI because the account path filters this key;
                // checkPermission allows the signature path only to callers with the provider's
                // own uid.
                save(context, SIGNATURE_URI, "trust_signatures", trustSignatures);
            }
        }

        /**
         * 开启/关闭权限检测
         *
         * @param context   context
         * @param enabled 开启/关闭权限检测
         */
        public static void setPermissionCheckEnabled(Context context, boolean enabled) {
            if (context == null) {
                return;
            }
            // Stored as the string "true" or "false", which checkPermission parses back.
            save(context, SETTINGS_URI, "pp_permission_check", String.valueOf(enabled));
        }
    }

    @Override
    public boolean onCreate() {
        Logger.setDebug(SysUtil.isDebugEnabled());
        Logger.setLogPrefix(TAG);
        Context context = getContext();
        boolean ret = false;
        // Returning false when there is no context leaves mPrefs null, which makes every later
        // operation a no-op.
        if (context != null) {
            // Runs before getSharedPreferences so the restored file is the one the preferences are
            // loaded from.
            recoverFromSysBackupIfNeeded();
            // Use single table for both account & signature
            mPrefs = context.getSharedPreferences(PASSPORT_PROVIDER, Context.MODE_PRIVATE);
            ret = true;
        }
        Logger.e("onCreate finished", "isSuccess", ret);
        return ret;
    }

    /**
     * Restores the provider's preference file from the system backup when it is missing.
     */
    private void recoverFromSysBackupIfNeeded() {
        Context context = getContext();
        if (context == null) {
            Logger.w(TAG, "Content is null");
            return;
        }
        // Rebuilds the app's shared_prefs directory from the files directory's parent, creating it
        // when absent so the copy has a target.
        File prefsDir = new File(context.getFilesDir().getParent(), PREFS_DIR_NAME);
        if (!prefsDir.exists() && !prefsDir.mkdir()) {
            Logger.w(TAG, "SharedPreference dir create fail");
            return;
        }
        File ppFile = new File(prefsDir, PP_FILE_NAME);
        // An existing preference file is never overwritten; the backup is used only when the file
        // is absent.
        if (ppFile.exists()) {
            Logger.d(TAG, "PP file exists");
            return;
        }
        File sysBackupFile = new File(SYS_BACKUP_PATH);
        if (sysBackupFile.exists() && sysBackupFile.length() > 0) {
            boolean ret = FileUtil.copy(sysBackupFile, ppFile) > 0;
            Log.d(TAG, "Recovered from sys backup file:" + ret);
            // Deleting only after a successful copy keeps the backup for the next start if copying
            // failed.
            boolean deleted = ret && sysBackupFile.delete();
            if (ret && !deleted) {
                FileUtil.writeFile(SYS_BACKUP_PATH, null);
            }
        } else {
            Logger.d(TAG, "System backup file does not exist");
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Logger.e(TAG, "in query");
        Cursor cursor = null;
        // Returns null when permission is denied or the preferences are missing; otherwise exactly
        // one row, whose value is null when the key is not stored.
        if (checkPermission(uri) && mPrefs != null) {
            String key = uri.getQueryParameter(KEY);
            String value = mPrefs.getString(key, null);
            cursor = new MatrixCursor(PASSPORT_COLUMN, 1);
            MatrixCursor.RowBuilder builder = ((MatrixCursor) cursor).newRow();
            builder.add(key);
            builder.add(value);
        }
        Logger.e(TAG, "before leave query");
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is defined for any path.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Logger.e(TAG, "in insert");
        Uri ret = null;
        if (checkPermission(uri) && mPrefs != null) {
            // The key query parameter is ignored here; all remaining items in values are written,
            // and the uri is returned only when at least one was.
            int count = updateData(filterValues(uri, values));
            ret = count > 0 ? uri : null;
            Context context = getContext();
            if (context != null) {
                // Observers are notified even when nothing was written.
                context.getContentResolver().notifyChange(uri, null);
            }
        }
        Logger.e(TAG, "before leave insert");
        return ret;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        Logger.e(TAG, "in delete");
        int ret = 0;
        String key;
        // The key comes from the query parameter; selection and its arguments are ignored, and
        // reserved keys cannot be removed through the account path.
        if (checkPermission(uri) && mPrefs != null && !TextUtils.isEmpty(key = uri.getQueryParameter(KEY))
                && !isReservedKey(uri, key)) {
            mPrefs.edit().remove(key).apply();
            // Counts 1 whether or not the key existed, since remove does not report it.
            ret = 1; // success
            Context context = getContext();
            if (context != null) {
                context.getContentResolver().notifyChange(uri, null);
            }
        }
        Logger.e(TAG, "before leave delete");
        return ret;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        Logger.e(TAG, "in update");
        int ret = 0;
        if (checkPermission(uri) && mPrefs != null) {
            // Works like insert but returns the number of items written; selection is ignored.
            ret = updateData(filterValues(uri, values));
            Context context = getContext();
            if (context != null) {
                context.getContentResolver().notifyChange(uri, null);
            }
        }
        Logger.e(TAG, "before leave update");
        return ret;
    }

    /**
     * Signature and settings items share the table with account data,
     * they can only be changed through their own uri.
     */
    private boolean isReservedKey(Uri uri, String key) {
        // On the signature and settings paths every key is allowed, which is how those items get
        // written.
        return sUriMatcher.match(uri) == CODE_ACCOUNT
                && ("pp_permission_check".equals(key) || "trust_signatures".equals(key));
    }

    private ContentValues filterValues(Uri uri, ContentValues values) {
        if (values == null || sUriMatcher.match(uri) != CODE_ACCOUNT) {
            return values;
        }
        // Removes from a copy while iterating the original, which avoids changing the set being
        // iterated and leaves the caller's values untouched.
        ContentValues filtered = new ContentValues(values);
        for (String key : values.keySet()) {
            if (isReservedKey(uri, key)) {
                filtered.remove(key);
            }
        }
        return filtered;
    }

    private int updateData(ContentValues values) {
        Logger.e(TAG, "in updateData");
        int ret = 0;
        // Null or empty values write nothing and return 0.
        if (mPrefs != null && values != null && values.size() > 0) {
            SharedPreferences.Editor editor = mPrefs.edit();
            for (String key : values.keySet()) {
                // getAsString turns non-string values into their string form, so every item
                // written here is stored as a string.
                editor.putString(key, values.getAsString(key));
            }
            // The count is the number of keys, e.g. 2 for two items, whether or not their values
            // changed.
            ret = values.size();
            // apply commits to memory at once and writes to disk in the background, so the
            // returned count does not mean the data is on disk.
            editor.apply();
        }
        Logger.e(TAG, "before leave updateData");
        return ret;
    }

    private boolean checkPermission(Uri uri) {
        Logger.e(TAG, "in checkPermission");
        if (uri == null) {
            return false;
        }
        // Order matters: unknown paths are refused first, then callers with the provider's own uid
        // pass for any path, then other callers are limited to the account path. For example,
        // another app querying SETTINGS_URI gets false, while the same query from this app passes.
        int code = sUriMatcher.match(uri);
        if (UriMatcher.NO_MATCH == code) {
            return false;
        } else if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return true;
        } else if (CODE_ACCOUNT != code) {
            // Only account data is open to other processes
            return false;
        } else if (mPrefs != null && mPrefs.contains("pp_permission_check")) {
            // 标识存在时，确认是否需要进行验证
            if (!Boolean.parseBoolean(mPrefs.getString("pp_permission_check", String.valueOf(true)))) {
                // A stored flag whose value is not a case-insensitive "true", such as "false",
                // lets other processes use account data without the SecurityUtil check; an absent
                // flag falls through to that check.
                return true;
            }
        }
        // getCallingPackage exists from API 19; on older releases SecurityUtil.checkPermission
        // receives null.
        String packageName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? getCallingPackage() : null;
        Logger.e(TAG, "before call  SecurityUtil.checkPermission");
        return SecurityUtil.checkPermission(getContext(), packageName);
    }
}
