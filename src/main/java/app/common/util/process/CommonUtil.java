/*
 * Stops this app's services and kills its processes through ActivityManager. stopServices walks
 * the running services and keeps those of this package. When names are given, it also keeps only
 * those whose simple class name passes matches, then stops each one by component. killProcess
 * kills every other process of this app's uid before its own, because nothing runs once the own
 * process is gone. Errors are logged and swallowed, so callers never see a failure.
 */
package app.common.util.process;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import java.util.List;

/**
 * Stopping the app's own services and processes.
 */
public class CommonUtil {
    public static final String TAG = "CommonUtil";

    /**
     * Stops the running services of this app; with names, only those whose class's simple name is
     * one of them, with null all of them.
     */
    public static void stopServices(Context context, String[] names) {
        if (context == null) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE as the count asks for every running service, with no cap.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            if (services == null) {
                return;
            }
            String pkg = context.getPackageName();
            for (ActivityManager.RunningServiceInfo info : services) {
                ComponentName service = info.service;
                // Only components of this package are stopped; services of other apps in the list
                // are skipped.
                if (service == null || !pkg.equals(service.getPackageName())) {
                    continue;
                }
                // With null names every service of the package is stopped; with an empty array
                // none is, since matches never returns true then.
                if (names != null && !matches(service.getClassName(), names)) {
                    continue;
                }
                Log.i(TAG, "stopService " + service.getClassName());
                Intent intent = new Intent();
                intent.setComponent(service);
                context.stopService(intent);
            }
        } catch (Throwable e) {
            Log.w(TAG, "stopServices", e);
        }
    }

    /**
     * Compares the text after the last dot with each name, exactly and case-sensitively:
     * "app.x.PushService" matches "PushService". A name without a dot is compared whole, as
     * lastIndexOf gives -1 and the cut starts at 0.
     */
    public static boolean matches(String className, String[] names) {
        String simpleName = className.substring(className.lastIndexOf('.') + 1);
        for (String name : names) {
            if (simpleName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kills the app's other processes, then its own.
     */
    public static void killProcess(Context context) {
        int myPid = Process.myPid();
        try {
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        // Same uid but another pid means a sibling process of this app; the own
                        // pid is left for last.
                        if (info.uid == Process.myUid() && info.pid != myPid) {
                            Process.killProcess(info.pid);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "killProcess", e);
        }
        // Runs even when the context is null or listing failed, so the own process always ends.
        Process.killProcess(myPid);
    }
}
