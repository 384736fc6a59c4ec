/*
 * One static wrapper that asks the given ActivityManager for its running app processes and returns
 * that list as it is.
 */
package com.calbetra.agileplugin.redirect;

import java.util.List;

/**
 * Static form of the android.app.ActivityManager call.
 */
public class ActivityManager {
    public static List<android.app.ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(android.app.ActivityManager am) {
        return am.getRunningAppProcesses();
    }
}
