/*
 * Decides whether auto boot is allowed on this device and records the outcome in AppInfoPrefs.
 * checkAutoBootWhiteList first asks isSystemInfoChanged whether the Android release and API level
 * saved at the last hit still match the running system. If they do, or the remote switch read by
 * isWhiteListEnabled is on, it marks the hit directly. Otherwise it clears the hit, reads the
 * remote white list through getWhiteList, finds this device's entry by name and marks a hit if any
 * listed version matches. The keys auto_boot_hit_white_list and auto_boot_hit_system_info,
 * together with the AppInfoPrefs enabled flag, are the state shared between runs.
 */
package app.autoboot;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.player.util.AppInfoPrefs;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;

public class AutoBootHandler {

    public Context context;

    public AutoBootHandler(Context context) {
        this.context = context;
    }

    /**
     * Static entry point that only delegates to checkAutoBootWhiteList on the given handler.
     */
    public static void checkAutoBoot(AutoBootHandler authHandler) {
        authHandler.checkAutoBootWhiteList();
    }

    /**
     * check whether the system info changed since the last white list hit
     */
    public final boolean isSystemInfoChanged() {
        // is system info changed we need to re-check white list
        String systemInfo = (String) AppInfoPrefs.readValue("auto_boot_hit_system_info", String.class);
        // The saved value has the form release|api, for example "9|28", and is written only on a
        // white-list hit; an empty value means no hit was recorded, which counts as changed.
        if (!TextUtils.isEmpty(systemInfo)) {
            String[] versions = systemInfo.split("\\|");
            // A value without a '|' splits into one element and is also treated as changed.
            if (versions != null && versions.length > 1) {
               String sVersion = versions[0];
               String sApi = versions[1];

               // Both parts must match: stored "9|28" on a device running release 9 with SDK_INT
               // 28 returns false, while an upgrade to API 29 falls through to true.
               if (android.os.Build.VERSION.RELEASE.equals(sVersion)
                        && android.os.Build.VERSION.SDK_INT == Integer.valueOf(sApi)) {
                   return false;
               }
            }
        }
        return true;
    }

    /**
     * check AutoBoot white list
     */
    public final void checkAutoBootWhiteList() {
        // system info unchanged or white list switch on: treat as a hit without checking the list
        if (!isSystemInfoChanged() || isWhiteListEnabled()) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("AutoBootSystemHandler", "AutoBoot, checkAutoBootWhiteListInTh, hit system info not changed, dont check the white list");
            }

            // On this path the hit is enabled and marked, but auto_boot_hit_system_info keeps its
            // earlier value.
            AppInfoPrefs.setEnabled(true);
            AppInfoPrefs.writeValue("auto_boot_hit_white_list", Integer.valueOf(1));
            return;
        }

        // check if in white list
        AppInfoPrefs.writeValue("auto_boot_hit_white_list", Integer.valueOf(0));
        AppInfoPrefs.setEnabled(false);
        String jsonOrangeValue = getWhiteList();
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("AutoBootSystemHandler", "AutoBoot, checkAutoBootInWhiteList, jsonOrangeValue = " + jsonOrangeValue);
        }
        if (TextUtils.isEmpty(jsonOrangeValue)) {
            return;
        }

        // The format, as parsed below, is entries split by ';', each 'deviceName:versions', with
        // versions split by '&' and each one 'release|api', e.g. "boxA:9|28&10|29;boxB:7|25".
        String[] systemInfos = jsonOrangeValue.split(";");
        if (systemInfos == null) {
            return;
        }

        String systemInfo = "";
        String deviceName = DeviceEnvProxy.getProxy().getDeviceName();
        // The first entry whose name equals the device name, ignoring case, wins; entries without
        // a ':' part or with an empty name are skipped.
        for (String item : systemInfos) {
            String[] info = item.split(":");
            if (info == null || info.length <= 1) {
                continue;
            }

            if (TextUtils.isEmpty(info[0])) {
                continue;
            }

            if (deviceName.equalsIgnoreCase(info[0])) {
                systemInfo = info[1];
                break;
            }
        }

        if (!TextUtils.isEmpty(systemInfo)) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("AutoBootSystemHandler", "AutoBoot, checkAutoBootInWhiteList, got the device system info " + systemInfo);
            }

            String[] versions = systemInfo.split("&");
            for (String item : versions) {
                String[] info = item.split("\\|");
                if (info == null || info.length <= 1) {
                    continue;
                }

                String sysVersion = info[0];
                String sysApiVersion = info[1];
                // A version entry matches when either the release string (ignoring case) or the
                // API level equals the running system, so "9|28" also hits a device on release 10
                // with SDK 28.
                if (android.os.Build.VERSION.RELEASE.equalsIgnoreCase(sysVersion)
                        || android.os.Build.VERSION.SDK_INT == Integer.valueOf(sysApiVersion)) {
                    // Saving the current release|api lets isSystemInfoChanged skip the list on
                    // later runs until the system is updated.
                    AppInfoPrefs.writeValue("auto_boot_hit_system_info", android.os.Build.VERSION.RELEASE + "|" + android.os.Build.VERSION.SDK_INT);
                    AppInfoPrefs.writeValue("auto_boot_hit_white_list", Integer.valueOf(1));
                    AppInfoPrefs.setEnabled(true);
                    if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                        LogProviderProxy.d("AutoBootSystemHandler", "AutoBoot, checkAutoBootInWhiteList, hit the white list,sdk_init = " + android.os.Build.VERSION.SDK_INT);
                    }
                    break;
                }
            }
        }
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("AutoBootSystemHandler", "AutoBoot, checkAutoBootInWhiteList, check white list finised!!!");
        }
    }

    /**
     * get white list from the remote config
     */
    public final String getWhiteList() {
        String jsonStr = "";
        try {
            jsonStr = ConfigProxy.getProxy().getValue("auto_boot_white_list", "");
            if (DebugConfig.DEBUG) {
                Log.d("AutoBootSystemHandler", "getAutoWhiteList() debug==" + jsonStr);
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                return jsonStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * check the white list enable
     */
    public final boolean isWhiteListEnabled() {
        boolean openAutoWhite = false;
        try {
            openAutoWhite = ConfigProxy.getProxy().getBoolValue("open_auto_boot_white", false);
            if (DebugConfig.DEBUG) {
                Log.d("AutoBootSystemHandler", "openAutoWhite() debug==" + openAutoWhite);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return openAutoWhite;
    }

    /**
     * Only in DMode type builds is an AppExitLoadRunnable for this handler handed to the shared
     * thread pool; otherwise nothing runs.
     */
    public void startAutoBootTask() {
        if (DModeProxy.getProxy().isDModeType()) {
            ThreadProviderProxy.getProxy().execute(new AppExitLoadRunnable(this));
        }
    }
}
