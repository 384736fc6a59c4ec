/*
 * A switchable debug log: every write checks the shared enabled flag first, so nothing is written
 * until setEnabled(true) is called.
 */
package app.util2;

import android.util.Log;

/**
 * A log that is written only while it is switched on (debuggable builds).
 */
public class Logger2 {
    /**
     * Volatile, so a switch made on one thread is seen by log calls on other threads; starts off.
     */
    public static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * A message under the log's own tag.
     */
    public static void log(String msg) {
        log("Logger2", msg);
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
