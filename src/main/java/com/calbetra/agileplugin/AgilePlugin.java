/*
 * Built once per plugin name: the constructor creates a PluginClassLoader over the given host
 * loader and a PluginContext over the application and that loader, and it reads the host package's
 * PackageInfo with its activities, services, receivers and providers. The version getters read
 * that PackageInfo and fall back to fixed values when it could not be read. mPackageInfo and
 * mApkFilePath are public and mutable, and this class never sets the path.
 */
package com.calbetra.agileplugin;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calbetra.agileplugin.runtime.PluginClassLoader;
import com.calbetra.agileplugin.runtime.PluginContext;

/**
 * An installed plugin. Plugins of this app ship inside the host: they run with the host
 * application, its package info and version, and have no APK file of their own.
 */
public class AgilePlugin {
    public final String mPluginName;
    public final Application mApplication;
    public final PluginClassLoader mClassLoader;
    public final PluginContext mPluginContext;
    public PackageInfo mPackageInfo;
    public String mApkFilePath;

    public AgilePlugin(String pluginName, Application application, ClassLoader hostLoader) {
        this.mPluginName = pluginName;
        this.mApplication = application;
        this.mClassLoader = new PluginClassLoader(pluginName, hostLoader);
        this.mPluginContext = new PluginContext(application, mClassLoader);
        try {
            int flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                    | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS;
            // The plugin name plays no part here: every plugin gets the host package's info, so
            // all plugins report the host's version.
            mPackageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), flags);
        } catch (Exception e) {
            // Any failure, including NameNotFoundException, leaves the package info null instead
            // of failing construction.
            mPackageInfo = null;
        }
    }

    public String getPluginName() {
        return mPluginName;
    }

    public String getVersionCode() {
        // Example: without package info the version code is "0"; with versionCode 123 it is "123".
        return mPackageInfo == null ? "0" : String.valueOf(mPackageInfo.versionCode);
    }

    public String getVersionName() {
        // An empty string, not null, when the package info is missing.
        return mPackageInfo == null ? "" : mPackageInfo.versionName;
    }

    public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

    public PluginClassLoader getClassLoader() {
        return mClassLoader;
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Components of a built-in plugin keep their own class names.
     */
    public boolean isOptStartUp() {
        return false;
    }

    /**
     * Null for a plugin built into the host.
     */
    public String getApkFilePath() {
        return mApkFilePath;
    }
}
