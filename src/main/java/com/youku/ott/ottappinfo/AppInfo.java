/*
 * An eagerly created singleton. Each version call asks the package manager for the host package's
 * info, and nothing is cached. pid and ttid are forwarded to SecurityEnvProxy.
 */
package com.youku.ott.ottappinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.calbetra.agileplugin.redirect.PackageManager;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

/**
 * Facts of the installed app package that hosts the plugins: its version, pid and ttid.
 */
public class AppInfo {
    private static final AppInfo sInstance = new AppInfo();

    public static AppInfo getInstance() {
        return sInstance;
    }

    private PackageInfo packageInfo() {
        Context ctx = HECinemaApplication.getAppContext();
        // Before the application context exists there is nothing to ask, so the version calls fall
        // back to 0 and "".
        if (ctx == null) {
            return null;
        }
        try {
            // Calls the static getPackageInfo of the imported PackageManager class, passing in the
            // context's own package manager; flags 0 request no extra sections.
            return PackageManager.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // A missing package is treated like a missing context: the callers get their defaults.
            return null;
        }
    }

    public int getVersionCode() {
        PackageInfo pi = packageInfo();
        return pi == null ? 0 : pi.versionCode;
    }

    public String getVersionName() {
        PackageInfo pi = packageInfo();
        // versionName itself may be null when the package declares none, and that null is passed
        // through.
        return pi == null ? "" : pi.versionName;
    }

    public String getPid() {
        return SecurityEnvProxy.getProxy().getPid();
    }

    public String getTtid() {
        return SecurityEnvProxy.getProxy().getMtopTTID();
    }
}
