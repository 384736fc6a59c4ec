/*
 * Keeps the crash guard's safe-mode counters in private shared preferences and clears app files
 * for safe mode. The crash count decides whether safe mode is due, the run count records how often
 * it ran, and resetSafeModeState returns the app to a normal start. clearPaths deletes a folder
 * tree but spares chosen paths.
 */
package shared.crash.guard.safemode;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The safe-mode state of the app, kept in the crash guard's preferences: how often the app quit
 * abnormally in a row, how often safe mode has run, and the code of the last abnormal quit.
 */
public class CommonUtil {

    public static final String PREFS = "firebrick_state";
    public static final String KEY_CRASH_COUNT = "crash_count";
    public static final String KEY_SAFE_MODE_RUN_COUNT = "safe_mode_run_count";
    public static final String KEY_ABNORMAL_QUIT_CODE = "abnormal_quit_code";
    public static final String KEY_USER_ID = "user_id";

    /**
     * Abnormal quits in a row from which on the app starts in safe mode.
     */
    public static final int CRASH_COUNT_FOR_SAFE_MODE = 3;

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean checkSafeMode(Context ctx) {
        return prefs(ctx).getInt(KEY_CRASH_COUNT, 0) >= CRASH_COUNT_FOR_SAFE_MODE;
    }

    public static int getRunSafeModeCount(Context ctx) {
        return prefs(ctx).getInt(KEY_SAFE_MODE_RUN_COUNT, 0);
    }

    public static String getAbnormalQuitCode(Context ctx) {
        return prefs(ctx).getString(KEY_ABNORMAL_QUIT_CODE, "");
    }

    public static String getUserId(Context ctx) {
        return prefs(ctx).getString(KEY_USER_ID, "");
    }

    /**
     * Forgets the abnormal quits, so the next start is a normal one.
     */
    public static void resetSafeModeState(Context ctx) {
        // commit writes synchronously before returning. The safe mode run count is left as it was.
        prefs(ctx).edit().putInt(KEY_CRASH_COUNT, 0).remove(KEY_ABNORMAL_QUIT_CODE).commit();
    }

    /**
     * Records that safe mode has run once more.
     */
    public static void saveSafeModeState(Context ctx) {
        SharedPreferences prefs = prefs(ctx);
        // Adds one to the stored count, which counts as 0 when absent: a stored 2 becomes 3.
        prefs.edit().putInt(KEY_SAFE_MODE_RUN_COUNT, prefs.getInt(KEY_SAFE_MODE_RUN_COUNT, 0) + 1).commit();
    }

    private static File resolve(Context ctx, String path) {
        File file = new File(path);
        if (file.isAbsolute()) {
            return file;
        }
        // Relative paths hang off the parent of the data folder: with dataDir /data/data/app,
        // "app/cache" resolves to /data/data/app/cache.
        File dataRoot = new File(ctx.getApplicationInfo().dataDir).getParentFile();
        return new File(dataRoot, path);
    }

    /**
     * Deletes everything under path except the paths in keep (paths are absolute, or relative to
     * the folder that holds the app's data folder).
     */
    public static void clearPaths(Context ctx, String path, Set<String> keep) {
        if (ctx == null || path == null) {
            return;
        }
        Set<String> kept = new HashSet<>();
        if (keep != null) {
            for (String k : keep) {
                // Kept paths are compared as absolute path strings, not canonical ones.
                kept.add(resolve(ctx, k).getAbsolutePath());
            }
        }
        // Passing false spares the root folder itself; only its contents are deleted.
        delete(resolve(ctx, path), kept, false);
    }

    private static void delete(File file, Set<String> kept, boolean self) {
        // A kept path stops the walk, so everything below it stays. Its parent folders then fail
        // to delete because they are not empty.
        if (kept.contains(file.getAbsolutePath())) {
            return;
        }
        // listFiles gives null for plain files and unreadable folders, which are then simply
        // deleted themselves.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, kept, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
