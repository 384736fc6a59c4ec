// Stand-in for the TLog remote-log SDK: keeps the last lines it is given, at or above its level,
// so a test can read them (getLogs), and writes them to the Android log; nothing is uploaded.
package com.taobao.tlog.adapter;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class AdapterForTLog {
    private static final int MAX_LINES = 2000;
    private static final String LEVELS = "VDIWEF";
    private static final Deque<String> LINES = new ArrayDeque<>();
    private static volatile String logLevel = "V";

    /** The log writer that the app's log tasks call directly. */
    public static final Writer stTLog = new Writer();

    public static final class Writer {
        public void verbose(String tag, String message) {
            logv(tag, message);
        }

        public void verbose(String tag, String[] args) {
            logv(tag, join(args));
        }

        public void debug(String tag, String message) {
            logd(tag, message);
        }

        public void debug(String tag, String[] args) {
            logd(tag, join(args));
        }

        public void info(String tag, String message) {
            logi(tag, message);
        }

        public void info(String tag, String[] args) {
            logi(tag, join(args));
        }

        public void info(String tag, String message, Throwable t) {
            keep('I', Log.INFO, tag, message, t);
        }

        public void warn(String tag, String[] args) {
            logw(tag, join(args));
        }

        public void warn(String tag, String message, Throwable t) {
            logw(tag, message, t);
        }

        public void error(String tag, String message) {
            loge(tag, message);
        }

        public void error(String tag, String[] args) {
            loge(tag, join(args));
        }

        public void fatal(String tag, String message) {
            keep('F', Log.ASSERT, tag, message, null);
        }

        private static String join(String[] args) {
            return args == null ? "" : String.join(" ", args);
        }
    }

    public static boolean isValid() {
        return true;
    }

    public static String getLogLevel() {
        return logLevel;
    }

    public static List<String> getLogs() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }

    private static void keep(char level, int priority, String tag, String msg, Throwable t) {
        if (LEVELS.indexOf(level) < LEVELS.indexOf(logLevel.isEmpty() ? 'V' : logLevel.charAt(0))) {
            return;
        }
        String text = t == null ? msg : msg + '\n' + Log.getStackTraceString(t);
        synchronized (LINES) {
            if (LINES.size() >= MAX_LINES) {
                LINES.removeFirst();
            }
            LINES.addLast(level + "/" + tag + ": " + text);
        }
        Log.println(priority, tag, String.valueOf(text));
    }

    public static void logv(String tag, String msg) {
        keep('V', Log.VERBOSE, tag, msg, null);
    }

    public static void logd(String tag, String msg) {
        keep('D', Log.DEBUG, tag, msg, null);
    }

    public static void logi(String tag, String msg) {
        keep('I', Log.INFO, tag, msg, null);
    }

    public static void logw(String tag, String msg) {
        keep('W', Log.WARN, tag, msg, null);
    }

    public static void logw(String tag, String msg, Throwable t) {
        keep('W', Log.WARN, tag, msg, t);
    }

    public static void loge(String tag, String msg) {
        keep('E', Log.ERROR, tag, msg, null);
    }

    public static void loge(String tag, String msg, Throwable t) {
        keep('E', Log.ERROR, tag, msg, t);
    }
}
