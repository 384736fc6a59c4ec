/*
 * Logging facade that routes every message to TLog when its adapter class is present and to
 * android.util.Log otherwise. Each level method first asks isLoggable. It then builds a
 * "NOrange."-prefixed tag with tagOf and a message with format, which appends the format text
 * followed by the args rendered as key:value pairs. The availability flag is fixed once by the
 * static initializer.
 */
package app.orange.log;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class OrangeLog {
    public static volatile boolean tlogAvailable;
    /**
     * Numeric levels ordered so that a higher number is more severe; the comparison in isLoggable
     * relies on this ordering.
     */
    public static class LogLevel {
        public static final int L = 5;
        public static final int E = 4;
        public static final int W = 3;
        public static final int I = 2;
        public static final int D = 1;
        public static final int V = 0;

        /**
         * Only the first character matters, so "Warn" and "W" both give 3, and any other leading
         * letter gives L, which is above every real level. An empty string throws
         * StringIndexOutOfBoundsException.
         */
        public static int levelOf(String level) {
            switch (level.charAt(0)) {
                case 'V':
                    return V;
                case 'D':
                    return D;
                case 'I':
                    return I;
                case 'W':
                    return W;
                case 'E':
                    return E;
                default:
                    return L;
            }
        }
    }


    static {
        try {
            Class.forName("com.taobao.tlog.adapter.AdapterForTLog");
            tlogAvailable = true;
        } catch (ClassNotFoundException e) {
            tlogAvailable = false;
        }
    }

    /**
     * Without TLog every level is loggable. With TLog, a reported level of "W" gives 3, so info
     * (2) is dropped while error (4) passes. An unrecognized level maps to 5 and suppresses all
     * five levels the methods use.
     */
    public static boolean isLoggable(int desiredLevel) {
        if (tlogAvailable) {
            //获取当前tlog的日志等级
            int logLevel = LogLevel.levelOf(AdapterForTLog.getLogLevel());
            return desiredLevel >= logLevel;
        }
        return true;
    }

    public static void error(String tag, String msgFormat, Object... args) {
        if (isLoggable(LogLevel.E)) {
            if (tlogAvailable) {
                AdapterForTLog.loge(tagOf(tag), format(msgFormat, args));
            } else {
                Log.e(tagOf(tag), format(msgFormat, args));
            }
        }
    }

    public static void warnWithThrowable(String tag, String msgFormat, Throwable throwable,
            Object... args) {
        if (isLoggable(LogLevel.W)) {
            if (tlogAvailable) {
                AdapterForTLog.logw(tagOf(tag), format(msgFormat, args), throwable);
            } else {
                Log.w(tagOf(tag), format(msgFormat, args), throwable);
            }
        }
    }

    public static void warn(String tag, String msgFormat, Object... args) {
        if (isLoggable(LogLevel.W)) {
            if (tlogAvailable) {
                AdapterForTLog.logw(tagOf(tag), format(msgFormat, args));
            } else {
                Log.w(tagOf(tag), format(msgFormat, args));
            }
        }
    }

    public static void errorWithThrowable(String tag, String msgFormat, Throwable throwable,
            Object... args) {
        if (isLoggable(LogLevel.E)) {
            if (tlogAvailable) {
                AdapterForTLog.loge(tagOf(tag), format(msgFormat, args), throwable);
            } else {
                Log.e(tagOf(tag), format(msgFormat, args), throwable);
            }
        }
    }

    public static void info(String tag, String msgFormat, Object... args) {
        if (isLoggable(LogLevel.I)) {
            if (tlogAvailable) {
                AdapterForTLog.logi(tagOf(tag), format(msgFormat, args));
            } else {
                Log.i(tagOf(tag), format(msgFormat, args));
            }
        }
    }

    public static void debug(String tag, String msgFormat, Object... args) {
        if (isLoggable(LogLevel.D)) {
            if (tlogAvailable) {
                AdapterForTLog.logd(tagOf(tag), format(msgFormat, args));
            } else {
                Log.d(tagOf(tag), format(msgFormat, args));
            }
        }
    }

    public static void verbose(String tag, String msgFormat, Object... args) {
        if (isLoggable(LogLevel.V)) {
            if (tlogAvailable) {
                AdapterForTLog.logv(tagOf(tag), format(msgFormat, args));
            } else {
                Log.v(tagOf(tag), format(msgFormat, args));
            }
        }
    }

    /**
     * A null key or value renders as empty, so (null, 5) gives ":5".
     */
    public static String formatPair(Object key, Object value) {
        StringBuilder result = new StringBuilder();
        if (key == null) {
            result.append("");
        } else {
            result.append(key);
        }

        result.append(":");

        if (value == null) {
            result.append("");
        } else {
            result.append(value);
        }

        return result.toString();
    }

    /**
     * For example "Fetch" becomes "NOrange.Fetch".
     */
    public static String tagOf(String rawTag) {
        return "NOrange" + "." + rawTag;
    }

    /**
     * Each appended piece is preceded by a space, so a non-empty result begins with one. Tracing
     * ("load", "ns", "a", "v"): " load", then the pair " ns:a", then index 2 equals length minus
     * one, so " v" is added, giving " load ns:a v".
     */
    public static String format(String msgFormat, Object... args) {
        // The empty string comes back only when both are null; a null format with args still
        // yields the args.
        if (msgFormat == null && args == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        if (msgFormat != null) {
            result.append(" ");
            result.append(msgFormat);
        }

        if (args != null) {
            // args are written as key:value pairs; an odd trailing arg is appended alone
            int index = 0;
            while (index + 1 < args.length) {
                result.append(" ");
                result.append(formatPair(args[index], args[index + 1]));
                index += 2;
            }

            if (index == args.length - 1) {
                result.append(" ");
                result.append(args[index]);
            }
        }
        return result.toString();
    }


}
