/*
 * Logs every crash with its thread name. Then, when both context and throwable are present, it
 * stores the throwable's simple class name, such as NullPointerException, under the crash guard's
 * abnormal-quit key in the guard's shared preferences.
 */
package com.yunos.tv.yingshi.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import shared.crash.guard.safemode.CommonUtil;

/**
 * Hears the crashes that the crash reporter catches: logs each one and keeps its exception as the
 * abnormal quit code in the crash guard's state, which the safe mode reports with.
 */
public class CrashHandler {
    private static final String TAG = "CrashHandler";

    public static void onHandleCrashCaught(Context context, Thread thread, Throwable e) {
        Log.e(TAG, "crash caught in thread " + (thread != null ? thread.getName() : "null"), e);
        // Logging comes before this check, so even a null context or throwable still leaves a
        // trace in the log.
        if (context == null || e == null) {
            return;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE);
            // commit, not apply: the process is about to die.
            prefs.edit().putString(CommonUtil.KEY_ABNORMAL_QUIT_CODE, e.getClass().getSimpleName()).commit();
        } catch (Throwable t) {
            // A failing write is only logged, so handling a crash never adds a second throw.
            Log.w(TAG, "record crash failed", t);
        }
    }
}
