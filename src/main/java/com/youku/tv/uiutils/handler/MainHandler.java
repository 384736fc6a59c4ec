/*
 * Keeps one Handler on the main looper, created on first use, and posts tasks to it either now or
 * after a delay.
 */
package com.youku.tv.uiutils.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler，用于把任务抛到主线程执行
 */
public class MainHandler {

    public static Handler sMainHandler;

    public static synchronized Handler getMainHandler() {
        // synchronized lets only one thread create the handler, so all callers share one instance.
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static boolean post(Runnable runnable) {
        return getMainHandler().post(runnable);
    }

    /**
     * Same as postDelayed; both return false if the main looper is quitting.
     */
    public static boolean post(Runnable runnable, long delayMillis) {
        return getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getMainHandler().postDelayed(runnable, delayMillis);
    }
}
