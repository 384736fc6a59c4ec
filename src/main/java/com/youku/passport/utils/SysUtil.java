/*
 * Answers questions about the device, the app and its process: ids and versions for requests, the
 * current process and thread, network state, and whether a host app, the system account app or its
 * login page is present. PackageManager and reflective lookups are wrapped so that a failure gives
 * a default (empty string, false or the given default) and no exception. getAppId,
 * isAccountSupportYouku and showQuickToast read the config or context held by the PassportManager
 * singleton; the other methods take the context as an argument.
 */
package com.youku.passport.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.ut.device.UTDevice;
import com.youku.passport.PassportConfig;
import com.youku.passport.PassportManager;
import com.youku.passport.PassportProvider;
import com.youku.passport.mtop.MtopUtil;

import java.lang.reflect.Method;

/**
 * Facts about the device, the app and its process that the passport needs.
 */
public final class SysUtil {
    public static final String TAG = "Passport.SysUtil";
    /**
     * The system account app, which holds the legacy yktk login and its own login page.
     */
    public static final String ACCOUNT_PACKAGE = "com.yunos.account";

    private SysUtil() {
    }

    /**
     * The app id that the passport signs with: the configured one, else the mtop app key.
     */
    public static String getAppId() {
        // A configured non-empty appId wins. Otherwise the mtop app key of the manager's context
        // is used.
        PassportManager manager = PassportManager.getInstance();
        PassportConfig config = manager.getConfig();
        if (config != null && !TextUtils.isEmpty(config.appId)) {
            return config.appId;
        }
        return MtopUtil.getMtopAppKey(manager.getContext());
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable e) {
            // Empty rather than null when the package cannot be read.
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return UTDevice.getUtdid(context);
    }

    public static String getOSName() {
        return "Android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProcessName(Context context) {
        // Looks for the running-process entry with this pid. When the list is missing or has no
        // match, the application info's process name is used instead.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }

    public static boolean isMainProcess(Context context) {
        // Only the process named exactly after the package counts as main, so a process such as
        // package:remote gives false.
        return TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. A missing
            // class or method, or any other failure, returns the default.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static boolean isDebugEnabled() {
        // Debug logging is on only when the property is exactly "1". When it is unset the default
        // "0" makes it false.
        return "1".equals(getSystemProperty("debug.passport.log", "0"));
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // Needs a connected network, not one still connecting. Any exception, such as a
            // missing permission, reads as no network.
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when an app on the device holds the shared passport provider (the host of the account
     * group).
     */
    public static boolean isHostAvailable(Context context) {
        try {
            ProviderInfo info = context.getPackageManager().resolveContentProvider(PassportProvider.AUTHORITY, 0);
            // A provider that resolves to this app's own package does not count, so only another
            // app can be the host.
            return info != null && !TextUtils.equals(info.packageName, context.getPackageName());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when the system account app is installed, whose legacy yktk login can be shared.
     */
    public static boolean isTyidSupportYktk(Context context) {
        try {
            // The lookup throws when the package is absent, and the catch turns that into false.
            context.getPackageManager().getPackageInfo(ACCOUNT_PACKAGE, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when the system account app offers its login page.
     */
    public static boolean isAccountSupportYouku() {
        Context context = PassportManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent("com.yunos.account.LOGIN");
        // An empty query result means no installed activity handles the login action.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static String readThreadStack() {
        StringBuilder builder = new StringBuilder();
        // One frame per line, starting with the stack-reading calls themselves at the top.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            builder.append(element.toString()).append('\n');
        }
        return builder.toString();
    }

    /**
     * Shows a short message through the host app's dialog helper, or as a toast.
     */
    public static void showQuickToast(Context context, String text) {
        // A configured dialog helper takes the message in place of a toast. With neither a helper
        // nor a context, nothing is shown.
        PassportConfig config = PassportManager.getInstance().getConfig();
        if (config != null && config.mDialogHelper != null) {
            config.mDialogHelper.toast(text, Toast.LENGTH_SHORT);
            return;
        }
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
