/*
 * Tells whether the caller runs on the main thread or on the thread that created a SameThreadUtil.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.os.Looper;

/**
 * Thread checks.
 */
public class ThreadUtil {

    /**
     * Remembers the thread that made it and tells whether the caller runs on that thread.
     */
    public static class SameThreadUtil {
        /**
         * Captured once at construction, so create the util on the thread to check against.
         */
        private final Thread mThread = Thread.currentThread();

        public boolean isSameThread() {
            return Thread.currentThread() == mThread;
        }
    }

    public static SameThreadUtil createSameThreadUtil() {
        return new SameThreadUtil();
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null from myLooper and so is not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
