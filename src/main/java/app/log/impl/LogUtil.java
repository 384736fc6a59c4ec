/*
 * Level-filtered wrapper over android.util.Log. Each method compares its fixed severity with the
 * static threshold and writes to Logcat only at or above it. The constants equal
 * android.util.Log's priority values. The two-argument methods and the three-argument warn also
 * drop null or empty messages, while the three-argument error and debug write regardless.
 */
package app.log.impl;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * Threshold shared by all callers. With the default WARN (5), info (4) fails 4 >= 5 and is
     * dropped, while error (6) passes.
     */
    public static int level = WARN;

    public static boolean isLoggable(int level) {
        // The parameter shadows the field, hence the qualified LogUtil.level.
        return level >= LogUtil.level;
    }

    public static void setLevel(int level) {
        LogUtil.level = level;
        // Written with Log.d directly, so it appears even when the new level would filter debug
        // output.
        Log.d("LOG", "set log level:" + level);
    }

    public static void error(final String tag, String message) {
        if (isLoggable(ERROR)) {
            // Null or empty messages are skipped without any output.
            if (message != null && !TextUtils.isEmpty(message)) {
                Log.e(tag, message);
            }
        }
    }

    public static void info(String tag, String message) {
        if (isLoggable(INFO)) {
            if (message != null && !TextUtils.isEmpty(message)) {
                Log.i(tag, message);
            }
        }
    }

    public static void verbose(String tag, String message) {
        if (isLoggable(VERBOSE)) {
            if (message != null && !TextUtils.isEmpty(message)) {
                Log.v(tag, message);
            }
        }
    }

    public static void warn(String tag, String message) {
        if (isLoggable(WARN)) {
            if (message != null && !TextUtils.isEmpty(message)) {
                Log.w(tag, message);
            }
        }
    }

    public static void debug(String tag, String message) {
        if (isLoggable(DEBUG)) {
            if (message != null && !TextUtils.isEmpty(message)) {
                Log.d(tag, message);
            }
        }
    }

    public static void error(String tag, String message, Throwable t) {
        if (isLoggable(ERROR)) {
            // No empty check here, so the throwable is still logged when the message is null or
            // empty.
            Log.e(tag, message, t);
        }
    }

    public static void warn(String tag, String message, Throwable t) {
        if (isLoggable(WARN)) {
            if (message != null && !TextUtils.isEmpty(message)) {
                Log.w(tag, message, t);
            }
        }
    }

    public static void debug(String tag, String message, Throwable t) {
        if (isLoggable(DEBUG)) {
            Log.d(tag, message, t);
        }
    }
}
