/*
 * Reads, by reflection, the Handler.Callback installed on the current ActivityThread's main
 * Handler and logs it as a one-off diagnostic; any failure in the lookups is caught and only
 * printed.
 */
package com.youku.tv.ux.monitor.io;

import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class IOMonitor {
    public static final String TAG = "IOMonitor";

    public static void checkActivityThreadH() {
        // 反射
        try {
            Log.e(TAG, "activity thread check...");
            Class cShell = Class.forName("android.app.ActivityThread");

            Method mCurrentActivityThread = cShell.getDeclaredMethod("currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object oShell = mCurrentActivityThread.invoke(null);

            Field mH = cShell.getDeclaredField("mH");
            mH.setAccessible(true);
            Handler handler = (Handler) mH.get(oShell);

            // mCallback is a private field of Handler; the log shows null when no callback is set
            // on it.
            Field mCallback = Handler.class.getDeclaredField("mCallback");
            mCallback.setAccessible(true);
            Handler.Callback realCallback = (Handler.Callback) mCallback.get(handler);
            Log.d(TAG, "activity thread callback: " + realCallback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
