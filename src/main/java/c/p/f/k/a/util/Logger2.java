/*
 * Thin wrapper over android.util.Log that applies a global minimum level, formats messages with
 * String.format and appends stack traces, all under one shared tag.
 */
package c.p.f.k.a.util;

import android.util.Log;

/**
 *  日志记录方法。
 */
public class Logger2 {
    
    public static String TAG = ".sharedb_sdk";
    
    /**
     * Messages below this level are dropped; the default is DEBUG, so VERBOSE output is filtered
     * until setLevel lowers it.
     */
    public static int level = Log.DEBUG;
    
    public static void setLevel(int level) {
        Logger2.level = level;
    }
    
    /**
     * error级别日志记录
     */
    public static void error(String format, Object... val){
        log(Log.ERROR, TAG, format, null, val);
    }
    
    /**
     * info级别日志记录
     */
    public static void info(String format, Object... val){
        log(Log.INFO, TAG, format, null, val);
    }
    
    /**
     * warn级别日志
     */
    public static void warn(String format,Object... val){
        log(Log.WARN, TAG, format, null, val);
    }
    
    /**
     * debug级别日志
     */
    public static void debug(String format,Object... val){
        log(Log.DEBUG, TAG, format, null, val);
    }
    
    public static void errorWithException(String format, Throwable e, Object... val) {
        log(Log.ERROR, TAG, format, e, val);
    }
    
    public static void logException(Throwable e) {
        log(Log.ERROR, TAG, null, e);
    }
    
    public static void log(int level, String tag, String format, Throwable throwable,Object... val){
        if (level < Logger2.level) {
            return;
        }

        // Formatting happens only when arguments are given, so a message containing a literal %
        // but no arguments is printed as is.
        if (val.length > 0) {
            format = String.format(format, val);
        }
        
        if (throwable != null) {
            // logException passes a null format, so the throwable's own message comes before its
            // stack trace.
            if (format == null) {
                format = throwable.getMessage();
            }
            format += Log.getStackTraceString(throwable);
        }
        Log.println(level, tag, format);
    }
}
