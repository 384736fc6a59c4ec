/*
 * Static helpers that write to the Android log under the ApiLogger tag, at info level or at error
 * level for logError. String.valueOf turns a null message into "null".
 */
package app.common.log;

import android.util.Log;

/**
 * The cashier's API log: what was asked and what went wrong, under one tag.
 */
public class ApiLogger {
    public static final String TAG = "ApiLogger";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        // The caller's tag goes into the message text, since the log tag is always TAG.
        Log.i(TAG, tag + ": " + msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
