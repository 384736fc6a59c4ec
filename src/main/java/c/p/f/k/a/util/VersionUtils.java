/*
 * Reads the installed version code of the provider package through the PackageManager and compares
 * it with one fixed threshold. The PackageManager is taken from whichever of DaoMaster or
 * DataReader has a context, tried in that order, and then cached in a static field. Every failure,
 * such as no context, null package info or a name that is not found, yields -1.
 */
package c.p.f.k.a.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.datadao.DaoMaster;
import db.reader.DataReader;

/**
 * 版本判定工具类。
 */
public class VersionUtils {
    
    public static PackageManager mPm;
    
    public static int getVersionCode() {
        int versionCode = -1;
        try {
            if (mPm == null) {
                if (DaoMaster.getInstance().getContext() != null) {
                    mPm = DaoMaster.getInstance().getContext().getPackageManager();
                } else if (DataReader.getInstance().getContext() != null) {
                    mPm = DataReader.getInstance().getContext().getPackageManager();
                } else {
                    Logger2.error("DCVersionUtils.sPm is null, "
                            + "please call DAOMaster.init or DataReader.init before call interface in DAO-module.");
                    return -1;
                }
            }
            PackageInfo packInfo = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(mPm,
                    "com.yunos.datacenter", PackageManager.GET_ACTIVITIES);
            // A null PackageInfo is treated like a missing package and returns -1.
            if (packInfo == null) {
                return -1;
            }
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
    
    public static boolean supportsAccounts() {
        return isAccountVersion(getVersionCode());
    }
    
    /**
     * Extra tables use the same threshold as accounts, so both answers match for a given installed
     * version.
     */
    public static boolean supportsExtraTables() {
        return isAccountVersion(getVersionCode());
    }
    
    public static boolean isInstalled(int versionCode) {
        // Example: -1 from any failed lookup, or 0, counts as not installed.
        return versionCode > 0;
    }
    
    /**
     * 是否为支持帐号功能的版本。
     */
    public static boolean isAccountVersion(int versionCode) {
        // 2100207000 and above return true and 2100206999 returns false; -1 from a failed lookup
        // is also false.
        return versionCode >= 2100207000;
    }
}
