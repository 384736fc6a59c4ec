// Stand-in for the ad SDK's logger, under the letters the code calls: a warn, b info, d debug, e error.
package com.alimm.xadsdk.base.utils;

import android.util.Log;

public class LogUtils {
    public static void a(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
