/*
 * Chooses the bug-report directory and caches it in the static cachePath. An existing bug_report
 * folder in the internal cache dir is reused. Otherwise the method tries to create one in the
 * external cache dir and falls back to the internal path if that fails. Once set, cachePath is
 * returned for every later call, even with another Context.
 */
package app.bugreport;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class FileUtil2 {
    private static final String TAG = "BR-FileUtil";
    public static String cachePath;

    public static String getBugReportDir(Context ctx) {
        // The cached path is never checked again, even if the directory has since been removed.
        if (!TextUtils.isEmpty(cachePath)) {
            return cachePath;
        }

        String appCacheDir = ctx.getCacheDir() + File.separator + "bug_report";
        if ((new File(appCacheDir)).exists()) {
            Log.w(TAG, "appCacheDir exist: " + appCacheDir);
            cachePath = appCacheDir;
            return cachePath;
        }

        // 外部存储不可用时 getExternalCacheDir 返回 null
        File extDir = ctx.getExternalCacheDir();
        String extCacheDir = extDir != null ? extDir.getAbsolutePath() + File.separator + "bug_report" : null;
        if (extCacheDir != null && ensureDir(extCacheDir)) {
            Log.w(TAG, "extCacheDir ensure success: " + extCacheDir);
            cachePath = extCacheDir;
        } else {
            Log.w(TAG, "extCacheDir ensure failed");
            // The internal path is cached even when ensureDir fails here, so callers can receive a
            // path that does not exist.
            cachePath = appCacheDir;
            ensureDir(cachePath);
        }

        return cachePath;
    }

    /**
     * Returns true only when the path exists and is a directory. An existing regular file returns
     * false.
     */
    public static boolean ensureDir(String dir) {
        File f = new File(dir);
        if (f.exists() || f.mkdirs()) {
            // Existence is checked again after the create attempt, before the isDirectory test.
            if (!f.exists()) {
                Log.w(TAG, "not existed: " + dir);
            } else if (f.isDirectory()) {
                Log.w(TAG, "path ok: " + dir);
                return true;
            } else {
                Log.w(TAG, "not a dir: " + dir);
            }
        } else {
            Log.w(TAG, "mkdirs failed: " + dir);
        }
        return false;
    }
}
