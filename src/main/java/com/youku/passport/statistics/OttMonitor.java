/*
 * Static wrappers that map passport events onto AppMonitor alarms and counters, all under the
 * module "passport".
 */
package com.youku.passport.statistics;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * The passport's health figures, committed to the app monitor under the "passport" module: login
 * results, init and QR-code times, and the faults (provider calls, QR-code display, stoken expiry,
 * unexpected logouts, device id changes).
 */
public final class OttMonitor {
    public static final String MODULE = "passport";

    private OttMonitor() {
    }

    public static void commitLoginResult(int resultCode, String type) {
        // Only code 0 counts as success, the same value as Result.SUCCESS. Any other code, for
        // example -101, is committed as a failure under the type, with the code as text.
        if (resultCode == 0) {
            AppMonitor.Alarm.commitSuccess(MODULE, "login", type);
        } else {
            AppMonitor.Alarm.commitFail(MODULE, "login", type, String.valueOf(resultCode), null);
        }
    }

    public static void commitInitCosts(long costs, String stage) {
        // costs is passed on unchanged; each stage string keeps a separate counter for that init
        // step.
        AppMonitor.Counter.commit(MODULE, "initCosts", stage, costs);
    }

    public static void commitQrCodeCosts(long costs, String type) {
        AppMonitor.Counter.commit(MODULE, "qrCodeCosts", type, costs);
    }

    public static void commitCPCallError(String error) {
        // Fault alarms use the four-argument commitFail, carrying the error text and a null last
        // argument, with no per-type argument as in the login alarm.
        AppMonitor.Alarm.commitFail(MODULE, "cpCall", error, null);
    }

    public static void commitQrCodeDisplayError(String error) {
        AppMonitor.Alarm.commitFail(MODULE, "qrCodeDisplay", error, null);
    }

    public static void commitSTokenExpire(String where) {
        // Counters add 1 for each event, so the totals count how often each value of where occurs.
        AppMonitor.Counter.commit(MODULE, "stokenExpire", where, 1);
    }

    public static void commitLogoutException(String reason) {
        // The reason text is committed as a failed logoutException alarm with a null last
        // argument.
        AppMonitor.Alarm.commitFail(MODULE, "logoutException", reason, null);
    }

    public static void commitUtdidChange(String state) {
        // Each reported state adds 1 to its own utdidChange counter.
        AppMonitor.Counter.commit(MODULE, "utdidChange", state, 1);
    }
}
