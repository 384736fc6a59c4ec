// Stand-in for the analytics SDK's logger: writes to the Android log.
package com.alibaba.analytics.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, Object... args) {
        Log.e(tag, join(args));
    }

    public static void d(String tag, Object... args) {
        Log.d(tag, join(args));
    }

    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        return sb.toString();
    }
}
