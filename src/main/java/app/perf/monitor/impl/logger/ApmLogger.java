/*
 * Writes debug lines under the single Apm tag, with the caller's tag put in front of the message,
 * and only while the static flag is on.
 */
package app.perf.monitor.impl.logger;

import android.util.Log;

/**
 * The performance monitor's log; quiet unless debugging is on.
 */
public class ApmLogger {
    public static final String TAG = "Apm";
    /**
     * The flag is volatile so a change on one thread reaches logging on every thread; it is off by
     * default.
     */
    public static volatile boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(TAG, tag + ": " + msg);
        }
    }
}
