/*
 * Gates debug and info logging on one flag, which both checks read. Error lines skip the check.
 */
package app.alvenia.util;

import android.util.Log;

/**
 * The log of the template engine: debug and log lines are written only while enabled, errors
 * always.
 */
public class AlveNiaLogger {
    /**
     * Volatile, so a change made on any thread is seen by the next log call. Logging stays off
     * until this is set.
     */
    public static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
