package com.youku.behaviorsdk.utils;

import android.util.Log;

/**
 * Stand-in for the behaviour SDK's logger: debug lines go to the Android log when enabled.
 */
public final class Logger {
    private static volatile boolean sDebug = false;

    private Logger() {
    }

    public static void setDebugable(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
