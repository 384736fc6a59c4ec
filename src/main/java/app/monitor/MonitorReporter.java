/*
 * Static helpers that commit outcomes to AppMonitorProxy. Any throwable from the proxy is printed
 * and dropped, so reporting never interrupts the caller.
 */
package app.monitor;

import com.youku.android.mws.provider.ut.AppMonitorProxy;

/**
 * Reports how mtop requests and account checks ended to the app monitor: "200" counts as a
 * success, any other code as a failure with its message.
 */
public class MonitorReporter {
    public static final String MODULE = "mtop";
    public static final String SUCCESS_CODE = "200";

    public static void report(String api, String version, String code, String msg) {
        try {
            // The monitor point joins api and version with an underscore: api a.b and version 1.0
            // give a.b_1.0.
            String monitor = api + "_" + version;
            if (SUCCESS_CODE.equals(code)) {
                AppMonitorProxy.getProxy().commitSuccess(MODULE, monitor);
            } else {
                AppMonitorProxy.getProxy().commitFail(MODULE, monitor, code, msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An account event with the code and message that it ended with.
     */
    public static void report(String event, int code, String msg) {
        try {
            // Always committed as a failure under the module account, with the int code turned
            // into a string.
            AppMonitorProxy.getProxy().commitFail("account", event, String.valueOf(code), msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
