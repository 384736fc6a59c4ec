/*
 * Tells which process the code runs in. getMyProcName looks up this pid among the running app
 * processes once and caches the name; isInMainProc compares that name with the package name.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.yunos.lego.LegoApp;

/**
 * The process the code runs in.
 */
public class ProcUtil {

    private static String sProcName;

    public static int getProcId() {
        return Process.myPid();
    }

    /**
     * The name of this process, e.g. "com.app" or "com.app:push".
     */
    public static synchronized String getMyProcName() {
        // Only a found name is cached, so a call made while no context is available is retried on
        // the next call.
        if (sProcName == null) {
            Context context = LegoApp.ctx();
            ActivityManager manager = context != null ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        sProcName = info.processName;
                        break;
                    }
                }
            }
            // When the pid is not listed, or no running processes are returned, the package name
            // is used.
            if (sProcName == null && context != null) {
                sProcName = context.getPackageName();
            }
        }
        return sProcName != null ? sProcName : "";
    }

    public static boolean isInMainProc() {
        Context context = LegoApp.ctx();
        // With no context the process counts as main; otherwise a name of "com.app:push" against
        // package "com.app" gives false.
        return context == null || getMyProcName().equals(context.getPackageName());
    }
}
