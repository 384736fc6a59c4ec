/*
 * Static helpers built on the Application object that ChildModeUtils returns. Package lookups go
 * through the redirect PackageManager wrapper. openSettings checks for an installed vendor
 * settings package and opens either its settings screen or the platform network settings. A read
 * of the multi-mode compliance flag sits alongside them.
 */
package app.core.context;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.childmode.ChildModeUtils;
import app.core.log.LogFacade;

import com.yunos.tv.utils.SystemProUtils;

/**
 * Get context here.
 */
public class AppContext {

    public static Context getContext() {
        return getApplication();
    }

    /**
     * Returns null when the package is not found, after printing the stack trace, so callers test
     * for null instead of catching an exception. isPackageInstalled relies on this.
     */
    public static PackageInfo getPackageInfo(String pName, int flag) {
        PackageManager pm = AppContext.getApplication().getPackageManager();

        PackageInfo packageInfo = null;
        try {
            packageInfo = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(pm, pName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static Application getApplication() {
        return ChildModeUtils.getApplication();
    }

    public static boolean isHaierMultiMode() {
        return SystemProUtils.getComplianceBoolean("haierMultiModeFlag", false);
    }

    public static void startNetworkSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an application context
            // rather than an activity. Both settings launchers add a FinishMode extra of BACK and
            // only log failures such as a missing activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle bundle = new Bundle();
            bundle.putString("FinishMode", "BACK");
            intent.putExtras(bundle);

            context.startActivity(intent);
        } catch (Exception e) {
            LogFacade.warn("AppUtils", "start network settings fail", e);
        }
    }

    public static void startMiTvSettings(Context context) {
        try {
            Intent intent = new Intent("com.xiaomi.mitv.settings.SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle bundle = new Bundle();
            bundle.putString("FinishMode", "BACK");
            intent.putExtras(bundle);

            context.startActivity(intent);
        } catch (Exception e) {
            LogFacade.warn("AppUtils", "start MiTV settings fail", e);
        }
    }

    public static void openSettings(Context context) {
        final String XIAO_MI_TV_SETTINGS = "com.xiaomi.mitv.settings";
        // Vendor settings are chosen only when that package resolves; otherwise the platform
        // network settings action is used.
        boolean hasPackage = AppContext.isPackageInstalled(XIAO_MI_TV_SETTINGS);
        if (hasPackage) {
            startMiTvSettings(context);
        } else {
            startNetworkSettings(context);
        }
    }

    public static boolean isPackageInstalled(String pkgName) {
        // A null or empty name counts as not installed without any lookup. Flag 0 asks for no
        // extra package details.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageInfo pi = AppContext.getPackageInfo(pkgName, 0);
        return (pi != null);
    }
}
