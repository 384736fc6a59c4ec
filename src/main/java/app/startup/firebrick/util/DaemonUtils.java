/*
 * Static helpers with no shared state: recordDaemonDeath updates a counter and a timestamp in the
 * firebrick_daemon preferences, prepareRestart only logs, and openLogcat starts a logcat process
 * and returns its output.
 */
package app.startup.firebrick.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;

/**
 * Helpers of the daemon watch: the record of daemon deaths, the restart, and the logcat read after
 * an abnormal exit.
 */
public class DaemonUtils {
    public static final String TAG = "Firebrick";
    public static final String PREFS = "firebrick_daemon";

    /**
     * Counts the daemon deaths and keeps the time of the last one.
     */
    public static void recordDaemonDeath(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The count starts at 0 when absent, so the first death stores 1.
        prefs.edit()
                .putInt("death_count", prefs.getInt("death_count", 0) + 1)
                .putLong("last_death_time", System.currentTimeMillis())
                .apply();
    }

    public static void prepareRestart() {
        Log.i(TAG, "restart daemon service");
    }

    /**
     * The log buffer of the device as it is now; null when logcat can't be run.
     */
    public static InputStream openLogcat(Context context) {
        try {
            // -d dumps the current buffer and exits instead of streaming; the caller owns the
            // returned stream and must read and close it.
            return Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime"}).getInputStream();
        } catch (Exception e) {
            Log.w(TAG, "open logcat failed", e);
            return null;
        }
    }
}
