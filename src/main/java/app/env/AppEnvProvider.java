/*
 * Reports facts about the installed app and other packages. Each package query goes through the
 * PackageManager redirect helper with the context's package manager and flags 0. A
 * NameNotFoundException is swallowed, so the method returns a neutral value instead: 0 for version
 * codes, null for the version name and false for hasPackage. The context comes from
 * OneService.application, so every method except getBuildId needs that field set first.
 */
package app.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;

import com.calbetra.agileplugin.redirect.PackageManager;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.env.AppEnv;
import com.yunos.tv.dmode.AliTvConfig;

/**
 * 程序环境
 */
public class AppEnvProvider implements AppEnv {

    @Override
    public Context getAppContext() {
        return OneService.application;
    }

    @Override
    public int getAppVersionCode(@NonNull String packageName) {
        // Stays 0 when packageName is not installed, so a returned 0 cannot be told apart from a
        // real version code of 0.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = PackageManager.getPackageInfo(getAppContext().getPackageManager(), packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    @Override
    public String getBuildId() {
        return AliTvConfig.getInstance().getBuildId();
    }

    @Override
    public String getPackageName() {
        return getAppContext().getPackageName();
    }

    @Override
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = PackageManager.getPackageInfo(getAppContext().getPackageManager(), getAppContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    @Override
    public String getVersionName() {
        String versionName = null;
        try {
            PackageInfo packageInfo = PackageManager.getPackageInfo(getAppContext().getPackageManager(), getAppContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    @Override
    public boolean hasPackage(@NonNull String pkg) {
        try {
            PackageInfo packageInfo = PackageManager.getPackageInfo(getAppContext().getPackageManager(), pkg, 0);
            // True when the lookup returns any package info; a NameNotFoundException ends at the
            // false below.
            return packageInfo != null;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {

        }
        return false;
    }
}
