/*
 * Static, volatile copies of the config values that pages and requests read from any thread.
 * updateConfig overwrites them all, and it also looks up which installed package holds the shared
 * passport provider.
 */
package com.youku.passport.misc;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.youku.passport.PassportConfig;
import com.youku.passport.PassportManager;
import com.youku.passport.PassportProvider;

/**
 * The passport settings that its pages and calls read, taken from the config at init.
 */
public final class Settings {
    public static volatile String uuid;
    public static volatile String ottLicense;
    public static volatile boolean isTouchMode;
    public static volatile boolean legacyCompatible;
    /**
     * The package of the app that holds the shared passport provider, or null.
     */
    public static volatile String hostPackage;

    private Settings() {
    }

    /**
     * A null config leaves every value as it was.
     */
    public static void updateConfig(PassportConfig config) {
        if (config == null) {
            return;
        }
        uuid = config.uuid;
        ottLicense = config.license;
        isTouchMode = config.isTouchMode;
        legacyCompatible = config.legacyCompatible;
        // hostPackage is worked out only when PassportManager has a context; otherwise it keeps
        // its earlier value.
        Context context = PassportManager.getInstance().getContext();
        if (context != null) {
            try {
                // No app holds the authority, or the lookup throws, so hostPackage is null.
                ProviderInfo info = context.getPackageManager().resolveContentProvider(PassportProvider.AUTHORITY, 0);
                hostPackage = info == null ? null : info.packageName;
            } catch (Throwable e) {
                hostPackage = null;
            }
        }
    }
}
