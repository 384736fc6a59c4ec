/*
 * Sends one failure record to the app monitor under the fixed monitor point MONITOR, with the
 * caller's type, code and message.
 */
package app.report;

import com.youku.android.mws.provider.ut.AppMonitorProxy;

/**
 * Reports a business error (or a user step worth watching) to the app monitor: the kind, a code
 * and the details.
 */
public class ErrorReporter {
    public static final String MONITOR = "error_report";

    public static void report(String type, String code, String message) {
        // Any Throwable from the monitor proxy is printed and swallowed, so reporting can never
        // break the caller's flow.
        try {
            AppMonitorProxy.getProxy().commitFail(type, MONITOR, code, message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
