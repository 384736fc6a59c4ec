/*
 * A static switch plus two checks. The switch starts off, so a failed check only logs until
 * setAllowCrash(true) is called; a passing check does nothing.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.util.Log;

/**
 * Checks of the program's own logic: a failed check throws when crashing is allowed (dev mode)
 * and is only logged otherwise.
 */
public class AssertEx {

    /**
     * Not volatile; a change made on one thread may not be seen at once on another.
     */
    private static boolean sAllowCrash;

    public static void setAllowCrash(boolean allowCrash) {
        sAllowCrash = allowCrash;
    }

    public static void logic(boolean condition) {
        // Passes an empty message.
        logic("", condition);
    }

    public static void logic(String msg, boolean condition) {
        if (!condition) {
            if (sAllowCrash) {
                throw new AssertionError(msg);
            }
            // Logs a fresh Throwable so that the log carries the stack of the failing caller.
            Log.e("AssertEx", "logic check failed: " + msg, new Throwable(msg));
        }
    }
}
