/*
 * Thin wrappers over android.util.Log. Debug and info lines are written only while the volatile
 * switch sEnable is on. Warnings and errors are written whatever the switch is.
 */
package com.yunos.tv.common.common;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The app's log: lines go to logcat while the log is enabled (the remote config can switch it);
 * errors and warnings are always written.
 */
public class YLog {

    /**
     * It starts on, so lines are written until setEnable(false) turns them off.
     */
    private static volatile boolean sEnable = true;
    private static volatile boolean sEnableDumpLogcat;

    public static boolean isEnable() {
        return sEnable;
    }

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    /**
     * Whether the logcat of the app is kept so that it can be uploaded with a feedback.
     */
    public static void setEnableDumpLogcat(boolean enable) {
        sEnableDumpLogcat = enable;
    }


    public static void d(String tag, String msg) {
        if (sEnable) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sEnable) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (sEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        // Warnings and errors do not check sEnable.
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Asks for the app's log to be uploaded with a feedback. There is no log-upload service here,
     * so the request is only written to the log.
     */
    public static void upload(Context context, String appId, String uploadKey, Map extras) {
        // The extras map is written through its own toString; a null map appears as "null".
        Log.i("YLog", "log upload requested: appId=" + appId + ", key=" + uploadKey + ", extras=" + extras);
    }
}
