/*
 * Forwards counter and alarm reports to AppMonitor only when its class could be loaded, so callers
 * can report without checking for the library and the calls do nothing when it is absent.
 */
package app.orange.log;

import com.alibaba.mtl.appmonitor.AppMonitor;

public class AppMonitorBridge {
    /**
     * Set once by the static initializer below, and each commit method checks it before it calls
     * AppMonitor.
     */
    public static boolean appMonitorAvailable;

    static {
        try {
            Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
            appMonitorAvailable = true;
        } catch (ClassNotFoundException e) {
            appMonitorAvailable = false;
        }
    }

    public static void commitCounter(String module, String monitorKey, String counterName, double value) {
        if (appMonitorAvailable) {
            AppMonitor.Counter.commit(module, monitorKey, counterName, value);
        }
    }

    public static void commitAlarm(String module, String monitorKey, String arg) {
        if (appMonitorAvailable) {
            AppMonitor.a_2.a(module, monitorKey, arg);
        }
    }

    public static void commitAlarmWithMessage(String module, String monitorKey, String arg, String arg2, String arg3) {
        if (appMonitorAvailable) {
            AppMonitor.a_2.a(module, monitorKey, arg, arg2, arg3);
        }
    }
}
