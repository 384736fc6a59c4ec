/*
 * A static on/off switch for the layer manager's debug output; messages go to logcat at debug
 * level under one tag, prefixed with the caller's simple class name.
 */
package com.alibaba.layermanager.utils;

import android.util.Log;

/**
 * Debug log of the layer manager, off unless enabled (ILMLayerManager.setDebugLogEnable).
 */
public final class LMUtilLog {
    private static final String TAG = "LayerManager";
    /**
     * volatile, so a change made on one thread is seen by logging on other threads without a lock.
     */
    private static volatile boolean sEnabled = false;

    private LMUtilLog() {
    }

    public static void setDebugLogEnable(boolean enable) {
        sEnabled = enable;
    }

    public static void debugLog(Class<?> cls, String msg) {
        if (sEnabled) {
            Log.d(TAG, (cls == null ? "" : cls.getSimpleName() + ": ") + msg);
        }
    }

}
