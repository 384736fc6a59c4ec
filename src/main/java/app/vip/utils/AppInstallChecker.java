/*
 * Checks through the package manager of the shared application context, so callers need no context
 * of their own.
 */
package app.vip.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yunos.tv.config.BusinessConfig;

/**
 * Whether another app is installed on the box.
 */
public class AppInstallChecker {

    public static boolean isInstalled(String packageName) {
        Context context = BusinessConfig.getApplicationContext();
        // A missing application context or an empty package name answers false without asking the
        // package manager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package throws, and that is reported as not installed.
            return false;
        }
    }
}
