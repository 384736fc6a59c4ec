/*
 * Each static call either forwards its tag and message to the current LogProvider or, when none is
 * set, writes them through android.util.Log, so callers never check for a provider themselves.
 * Only the fallback path passes the message through String.valueOf. A null message therefore
 * reaches Log as the text "null" but reaches a provider unchanged.
 */
package com.youku.android.mws.provider.log;

import android.util.Log;

/**
 * Holds the LogProvider that the program registers and logs through it; before one is set, the
 * lines go to android.util.Log.
 */
public class LogProviderProxy {

    /**
     * Null until setProxy runs. Each method copies it to a local once, so a provider set in the
     * middle of a call can't split the null check from the call it guards, and it takes effect
     * from the next call.
     */
    public static LogProvider sProxy;

    public static void setProxy(LogProvider proxy) {
        sProxy = proxy;
    }

    public static LogProvider getProxy() {
        return sProxy;
    }

    public static boolean isLoggable(int level) {
        LogProvider proxy = sProxy;
        // With no provider, VERBOSE reports false and DEBUG through ASSERT report true:
        // isLoggable(Log.VERBOSE) is false and isLoggable(Log.WARN) is true. The fallback logging
        // methods below never consult this check.
        return proxy != null ? proxy.isLoggable(level) : level >= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        LogProvider proxy = sProxy;
        if (proxy != null) {
            proxy.v(tag, msg);
        } else {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        LogProvider proxy = sProxy;
        if (proxy != null) {
            proxy.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        LogProvider proxy = sProxy;
        if (proxy != null) {
            proxy.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        LogProvider proxy = sProxy;
        if (proxy != null) {
            proxy.w(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        LogProvider proxy = sProxy;
        if (proxy != null) {
            proxy.w(tag, msg, tr);
        } else {
            // The Throwable is passed on in both branches, so the fallback prints its stack trace
            // after the message.
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        LogProvider proxy = sProxy;
        if (proxy != null) {
            proxy.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogProvider proxy = sProxy;
        if (proxy != null) {
            proxy.e(tag, msg, tr);
        } else {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
