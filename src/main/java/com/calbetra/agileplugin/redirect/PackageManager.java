/*
 * Static wrappers that ask the given PackageManager about an installed package and return its
 * answer unchanged.
 */
package com.calbetra.agileplugin.redirect;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Static forms of the android.content.pm.PackageManager calls.
 */
public class PackageManager {
    /**
     * Throws NameNotFoundException when no installed package has packageName; flags choose which
     * extra parts are filled in on the returned info.
     */
    public static PackageInfo getPackageInfo(android.content.pm.PackageManager pm, String packageName, int flags)
            throws android.content.pm.PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }

    public static ApplicationInfo getApplicationInfo(android.content.pm.PackageManager pm, String packageName, int flags)
            throws android.content.pm.PackageManager.NameNotFoundException {
        return pm.getApplicationInfo(packageName, flags);
    }
}
