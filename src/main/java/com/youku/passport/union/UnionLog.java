/*
 * Writes union login messages to logcat at info level under one tag.
 */
package com.youku.passport.union;

import android.util.Log;

/**
 * The log of the vendor (union) login.
 */
public final class UnionLog {
    public static final String TAG = "Passport.Union";

    private UnionLog() {
    }

    public static void log(String msg) {
        // A null message is logged as the text null.
        Log.i(TAG, String.valueOf(msg));
    }
}
