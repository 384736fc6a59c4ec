/*
 * A thin wrapper over android.util.Log with one process-wide switch, off by default. Every message
 * goes through String.valueOf, so a null message is logged as the text null instead of being
 * passed to Log as null.
 */
package com.yunos.tv.player.log;

import android.util.Log;

/**
 * The player's log. Debug and info lines are written only while it is on (the log switch turns
 * it on); warnings and errors are always written.
 */
public class SLog {
    /**
     * Volatile so that a switch flipped on one thread is seen at once by loggers on other threads.
     */
    private static volatile boolean sEnable = false;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static boolean isEnable() {
        return sEnable;
    }

    public static void d(String tag, String msg) {
        if (sEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Exception e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Exception e) {
        return Log.getStackTraceString(e);
    }
}
