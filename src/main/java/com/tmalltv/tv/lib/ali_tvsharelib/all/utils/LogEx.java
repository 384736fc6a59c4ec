/*
 * Writes Android log lines under a tag built from the configured app tag and a module tag, and
 * offers helpers that build object tags and find a calling frame. Every call reads one static
 * configuration, which init replaces: its app tag feeds fullTag and its debug flag gates d through
 * need. Info, warning and error lines skip that gate and are always written.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.util.Log;

/**
 * Logging with the app tag before each module tag; debug lines are written only in debug mode.
 */
public class LogEx {

    /**
     * Starts with an empty app tag and debug mode off, so before init no debug lines appear and
     * tags carry no prefix.
     */
    private static LogExDef.LogExCfg sCfg = new LogExDef.LogExCfg();

    public static void init(LogExDef.LogExCfg cfg) {
        // A null config keeps the current one.
        if (cfg != null) {
            sCfg = cfg;
        }
    }

    public static LogExDef.LogExCfg cfg() {
        return sCfg;
    }

    /**
     * Whether lines of this level are written.
     */
    public static boolean need(LogExDef.LogLvl lvl) {
        // INFO, WARN and ERROR always pass; DEBUG and VERBOSE pass only in debug mode; null never
        // passes.
        return lvl != null && (lvl != LogExDef.LogLvl.DEBUG && lvl != LogExDef.LogLvl.VERBOSE || sCfg.mDebugMode);
    }

    /**
     * The tag of an object: its simple class name and identity hash.
     */
    public static String tag(Object obj) {
        if (obj == null) {
            return "null";
        }
        // For example, an object of class Player with identity hash 0x1a2b gives "Player@1a2b".
        return obj.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }

    public static String tag(String name, Object obj) {
        return name + "@" + (obj != null ? Integer.toHexString(System.identityHashCode(obj)) : "null");
    }

    /**
     * The method that called the method calling this, as "Class.method(File:line)".
     */
    public static String getCaller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0: getStackTrace, 1: getCaller, 2: the method asking, 3: its caller
        if (stack.length > 4) {
            StackTraceElement e = stack[4];
            return e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
        }
        return "";
    }

    public static void printStackTrace(String msg) {
        // The Throwable makes Log.w print the current stack under the bare app tag.
        Log.w(fullTag(""), msg, new Throwable(msg));
    }

    private static String fullTag(String tag) {
        String app = sCfg.mAppTag;
        if (tag == null || tag.length() == 0) {
            return app;
        }
        // With app tag "TV", module "Player" gives "TV.Player" and an empty module gives "TV";
        // with an empty app tag the module tag stands alone.
        return app.length() == 0 ? tag : app + "." + tag;
    }

    public static void d(String tag, String msg) {
        if (need(LogExDef.LogLvl.DEBUG)) {
            // String.valueOf turns a null message into the text "null".
            Log.d(fullTag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(fullTag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(fullTag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(fullTag(tag), String.valueOf(msg));
    }
}
