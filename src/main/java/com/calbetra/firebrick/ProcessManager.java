/*
 * Finds the current process name by matching its pid against the running app processes obtained
 * through ActivityManager, and caches the name in a static field. That name is tested for the
 * main, daemon, safemode and visiblehint processes. A foreground flag is kept as the existence of
 * an is_foreground file in the private process_manager directory; only the main process creates
 * and deletes it, and any process can read it.
 */
package com.calbetra.firebrick;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class ProcessManager {
    public static String processName;
    public static String processManagerDir;

    /**
     * Get process name
     */
    public static String getProcessName(Context ctx) {
        // Fast path without the lock. The name is cached only when a pid match is found, so a
        // failed lookup returns null and is tried again on the next call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        synchronized (ProcessManager.class) {
            // The second check under the lock stops two threads from both scanning the process
            // list.
            if (TextUtils.isEmpty(processName)) {
                int pid = android.os.Process.myPid();
                ActivityManager actman = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
                if (actman != null) {
                    appProcesses = com.calbetra.agileplugin.redirect.ActivityManager.getRunningAppProcesses(actman);
                }
                if (appProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.pid == pid) {
                            processName = appProcess.processName;
                            break;
                        }
                    }
                }
            }
        }
        return processName;
    }

    /**
     * return true when current process is a :daemon process
     */
    public static boolean isDaemonProcess(Context ctx) {
        String processName = getProcessName(ctx);
        // This is a substring match, so a name such as pkg:daemon2 also counts.
        return processName != null && processName.contains(":daemon");
    }

    /**
     * Current Process is main process
     */
    public static boolean isMainProcess(Context ctx) {
        String processName = getProcessName(ctx);
        String pkgName = ctx.getPackageName();
        // Only an exact match with the package name counts, so pkg:daemon is not the main process.
        // A null process name gives false.
        return pkgName != null && pkgName.equals(processName);
    }

    /**
     * get the app's private "process_manager" dir
     */
    public static String getProcessManagerDir(Context ctx) {
        if (processManagerDir == null) {
            // getDir creates the directory if it is missing; the path is then cached for the life
            // of the process.
            processManagerDir = ctx.getDir("process_manager", Context.MODE_PRIVATE).getAbsolutePath();
        }
        return processManagerDir;
    }

    /**
     * true when the main process is marked foreground
     */
    public static boolean isForeground(Context ctx) {
        File activeMarker = new File(getProcessManagerDir(ctx), "is_foreground");
        // A plain existence check, so any process of the app can see the flag without IPC.
        return activeMarker.exists();
    }


    /**
     * when current process is a :safemode process
     */
    public static boolean isSafeModeProcess(Context ctx) {
        String processName = getProcessName(ctx);
        return processName != null && processName.contains(":safemode");
    }

    /**
     * when current process is a :visiblehint process
     */
    public static boolean isVisibleHintProcess(Context ctx) {
        String processName = getProcessName(ctx);
        return processName != null && processName.contains(":visiblehint");
    }

    /**
     * clear the foreground mark of the main process
     */
    public static void clearForegroundFlag(Context ctx) {
        try {
            // Only the main process clears the flag; in any other process this does nothing. The
            // result of delete is ignored.
            if (isMainProcess(ctx)) {
                File activeMarker = new File(getProcessManagerDir(ctx), "is_foreground");
                if (activeMarker.exists()) {
                    activeMarker.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mark when main process is foreground
     */
    public static void markForeground(Context ctx) {
        try {
            // Only the main process sets the flag. If createNewFile fails, the error is printed
            // and the flag stays unset.
            if (isMainProcess(ctx)) {
                File activeMarker = new File(getProcessManagerDir(ctx), "is_foreground");
                if (!activeMarker.exists()) {
                    activeMarker.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
