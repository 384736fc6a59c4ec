/*
 * Wraps PackageManager lookups so callers get null or false instead of exceptions. It covers
 * package info by name, whether a package is installed, and this app's own manifest meta-data as
 * text.
 */
package com.youku.tv.uiutils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Lookups of installed packages and of this app's meta-data; failures give null or false.
 */
public class PackageUtils {

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        // Flags 0 asks only for the basic package record, without activities, services or
        // signatures.
        return getPackageInfo(context, packageName, 0);
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            // A package that isn't installed throws NameNotFoundException, which is caught below
            // and returned as null.
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasPackage(Context context, String packageName) {
        // A package counts as installed exactly when the lookup returns info; any lookup failure
        // reads as not installed.
        return getPackageInfo(context, packageName, 0) != null;
    }

    /**
     * The value of a meta-data entry of this app's application element, as a string
     */
    public static String getMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object value = info.metaData.get(key);
                // Non-string values are turned into text, so an integer entry 5 comes back as "5";
                // a missing key gives null.
                return value != null ? String.valueOf(value) : null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
