package com.yunos.tv.yingshi.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import shared.crash.guard.safemode.CommonUtil;

/**
 * Hears the crashes that the crash reporter catches: logs each one and counts it, with its
 * exception as the abnormal quit code, in the crash guard's state, from which the next start
 * decides on safe mode.
 */
public class CrashHandler {
    private static final String TAG = "CrashHandler";

    public static void onHandleCrashCaught(Context context, Thread thread, Throwable e) {
        Log.e(TAG, "crash caught in thread " + (thread != null ? thread.getName() : "null"), e);
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE);
            // commit, not apply: the process is about to die.
            prefs.edit()
                    .putInt(CommonUtil.KEY_CRASH_COUNT, prefs.getInt(CommonUtil.KEY_CRASH_COUNT, 0) + 1)
                    .putString(CommonUtil.KEY_ABNORMAL_QUIT_CODE, e != null ? e.getClass().getSimpleName() : "")
                    .commit();
        } catch (Throwable t) {
            Log.w(TAG, "record crash failed", t);
        }
    }
}
