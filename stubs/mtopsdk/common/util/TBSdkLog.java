// Stand-in for the mtop gateway SDK's log switchboard: keeps the switches and the adapter it is
// given and sends the stand-in gateway's own log lines to that adapter.
package mtopsdk.common.util;

import mtopsdk.common.log.LogAdapter;

public class TBSdkLog {
    public enum LogEnable {
        VerboseEnable(1), DebugEnable(2), InfoEnable(4), WarnEnable(8), ErrorEnable(16), NoneEnable(64);

        final int level;

        LogEnable(int level) {
            this.level = level;
        }
    }

    private static volatile boolean printLog;
    private static volatile boolean tlogEnabled;
    private static volatile LogEnable logEnable = LogEnable.InfoEnable;
    private static volatile LogAdapter logAdapter;

    /** Turns printing of the SDK's log lines on or off. */
    public static void a(boolean enabled) {
        printLog = enabled;
    }

    /** Turns the hand-over of log lines to TLog on or off. */
    public static void b(boolean enabled) {
        tlogEnabled = enabled;
    }

    public static void b(LogEnable enable) {
        if (enable != null) {
            logEnable = enable;
        }
    }

    public static void a(LogAdapter adapter) {
        logAdapter = adapter;
    }

    public static boolean isLogEnable(LogEnable enable) {
        return enable.level >= logEnable.level;
    }

    public static void i(String tag, String msg) {
        log(LogEnable.InfoEnable, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(LogEnable.ErrorEnable, tag, msg, tr);
    }

    private static void log(LogEnable enable, String tag, String msg, Throwable tr) {
        LogAdapter adapter = logAdapter;
        if (adapter != null && isLogEnable(enable)) {
            adapter.a(enable.level, tag, msg, tr);
        }
    }
}
