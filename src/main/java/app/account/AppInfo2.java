/*
 * Static, lazily filled cache of app identity: package name, version, debuggable flag, and
 * per-channel ids, keys and schemes. Most getters branch on isEduPackage: the two edu package
 * names get locally computed or channel-derived values, while other packages defer to AliTvConfig,
 * BusinessConfig or MtlEnvConfig. Most cached fields use null, an empty string, -1 or 0 to mean
 * not yet read, so a failed read is tried again on the next call. Beyond caching,
 * getLastVersionCode writes the current version code to preferences and sendUpdateBroadcast sends
 * an implicit broadcast.
 */
package app.account;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import child.lifecycle.AppConfig;

import app.core.config.PreferenceStore;
import app.core.context.AppContext;
import app.core.log.LogFacade;
import common.kernel.general.channel.ChannelInfo;

import com.calbetra.agileplugin.redirect.PackageManager;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.yunos.tv.app.env.MtlEnvConfig;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * 应用相关信息
 */
public class AppInfo2 {

    public static final String VERSION_TV = "tv";
    public static final String VERSION_OTT = "ott";
    public static final String VERSION_D_DANGBEI = "db";
    public static final String VERSION_D_CVTE = "oemx";
    public static final String VERSION_D_SHAFA = "sf";
    public static final String VERSION_MAGIC = "magic";
    public static final String TTID_TV = "10008172";
    public static final String TTID_OTT = "10008171";
    public static final String TTID_MAGIC = "10004277";
    public static final String TTID_DEFAULT = "600000";
    public static final String ACTION_CHECK_UPDATE = "com.yunos.tv.edu.update.action.check";
    public static final String BROADCAST_KEY_ISTOASK = "showToast";
    /**
     * 0 means not yet read, 1 debuggable, 2 not debuggable; set by isDebugBuild.
     */
    public static int debugFlag;
    public static String packageName = "";
    public static String versionName = "";
    public static int versionCode = -1;
    public static PackageInfo packageInfo;

    public static String appKey;

    public static String getAppKey() {
        if (isEduPackage()) {
            // Cached after the first non-null read; while the static data store is missing, appKey
            // stays null and is looked up again on the next call. Index 2 is read in the TEST
            // environment and index 0 otherwise.
            if (appKey == null) {
                boolean isTest = EnvModeEnum.TEST == AppConfig.envMode;
                IStaticDataStoreComponent staticDataStore = SecurityGuardManager.getInstance(AppContext.getContext()).getStaticDataStoreComp();
                if (staticDataStore != null) {
                    appKey = staticDataStore.getAppKeyByIndex(isTest ? 2 : 0);
                }
                if (AppConfig.DEBUG) {
                    LogFacade.debug("AppInfo", "getAppKey: appKey=" + appKey + ", isTest=" + isTest);
                }

                if (TextUtils.isEmpty(appKey)) {
                    LogFacade.debug("AppInfo", "get appkey fail!");
                }
            }
            return appKey;
        } else {
            // For non-edu packages, D-mode builds use the current app key from AliTvConfig; the
            // rest fall through to the fixed string below.
            if (AliTvConfig.getInstance().isDModeType()) {
                return AliTvConfig.getInstance().getCurrentAppKey();
            }
        }
        return "YOUR_APP_KEY";
    }

    public static String ttid = "";

    public static String getTtid2() {
        if (isEduPackage()) {
            // Caches the channel value, and an empty channel result falls back to TTID_DEFAULT, so
            // edu packages never get an empty ttid. Non-edu packages read BusinessConfig on each
            // call without caching.
            if (TextUtils.isEmpty(ttid)) {
                ttid = ChannelInfo.getChannelTtid(AppContext.getContext());
                if (AppConfig.DEBUG) {
                    LogFacade.debug("AppInfo", "ttid:" + ttid);
                }
                if (TextUtils.isEmpty(ttid)) {
                    ttid = TTID_DEFAULT;
                }

            }
            return ttid;
        }
        return BusinessConfig.getChannelId();
    }

    public static int lastVersionCode = -1;

    /**
     * Returns the version code recorded by the previous run and records the current one: with 5
     * stored and 7 current, it returns 5 and stores 7, so the next process sees 7. A first run
     * with nothing stored returns 0, and the static field keeps the first answer for the rest of
     * the process.
     */
    public static int getLastVersionCode() {
        if (lastVersionCode == -1) {
            try {
                lastVersionCode = PreferenceStore.getInstance().getInt("version_code", 0);
                if (lastVersionCode != getVersionCode()) {
                    PreferenceStore.getInstance().putInt("version_code", getVersionCode());
                }
            } catch (Exception e) {
                LogFacade.warn("AppInfo", "getLastVersionCode fail! maybe cast fail!");
                // If the stored value cannot be read as an int, the answer becomes 0 and the key
                // is removed, so the next run starts from nothing stored.
                lastVersionCode = 0;
                PreferenceStore.getInstance().remove("version_code");
            }
        }
        return lastVersionCode;
    }

    public static String getMtlId2() {
        if (isEduPackage()) {
            if ("com.cibn.tv.edu".equals(getPackageName2())) {
                return "kumiao_edu_android";
            } else {
                return "alitvedu_android";
            }
        }
        return MtlEnvConfig.getEnvConfig().getMtlId();
    }

    public static PackageInfo getPackageInfo() {
        if (packageInfo != null) {
            return packageInfo;
        }
        // A failed lookup leaves packageInfo null, so it is tried again on the next call and the
        // version getters keep their not-yet-read values.
        try {
            packageInfo = PackageManager.getPackageInfo(AppContext.getContext().getPackageManager(), getPackageName2(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static boolean isCibnPackage() {
        return "com.cibn.tv.edu".equals(getPackageName2());
    }

    public static String getPackageName2() {
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        } else {
            packageName = AppContext.getApplication().getPackageName();
            return packageName;
        }
    }

    public static String getAppScheme2() {
        if ("com.yunos.tv.edu".equals(getPackageName2())) {
            return "tv_child";
        } else if ("com.cibn.tv.edu".equals(getPackageName2())) {
            return "km_child";
        }
        return AliTvConfig.getInstance().getAppScheme();
    }

    public static String getFullTtid() {
        if (isEduPackage()) {
            // E.g. the com.yunos.tv.edu package with no channel ttid gives
            // "600000@alitvedu_android_" followed by the version name.
            return getTtid2() + "@" + getMtlId2() + "_" + getVersionName();
        }
        return MtlEnvConfig.getEnvConfig().getTtid();
    }

    public static int getVersionCode() {
        if (versionCode != -1) {
            return versionCode;
        }

        PackageInfo info = getPackageInfo();
        if (info != null) {
            // If package info cannot be read, -1 is returned and the read is repeated on the next
            // call.
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        PackageInfo info = getPackageInfo();
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;
    }

    public static String youkuPid = "";

    public static String getYoukuPid() {
        if (TextUtils.isEmpty(youkuPid)) {
            youkuPid = ChannelInfo.getChannelPid(AppContext.getContext());
            // An empty channel pid is replaced by the fixed string and logged as an error; since
            // that string is non-empty, the lookup is not repeated.
            if (TextUtils.isEmpty(youkuPid)) {
                youkuPid = "YOUR_YOUKU_PID";
                LogFacade.error("AppInfo", "fail to get youkupid!");
            } else if (isDebugBuild()) {
                LogFacade.debug("AppInfo", "youkupid from channel:" + youkuPid);
            }
            if(isDebugBuild()){
                LogFacade.debug("AppInfo", "youkuPid:" + youkuPid);
            }
        }
        return youkuPid;
    }

    public static boolean isCibnBuild() {
        if (isEduPackage()) {
            return "com.cibn.tv.edu".equals(getPackageName2());
        }
        // For non-edu packages this follows D-mode rather than the package name, unlike
        // isCibnPackage, which checks the name alone.
        return AliTvConfig.getInstance().isDModeType();
    }

    public static boolean isDebugBuild() {
        if (debugFlag == 0) {
            // FLAG_DEBUGGABLE from the application info decides; the result is cached as 1 or 2 so
            // later calls skip the lookup.
            debugFlag = (( AppContext.getApplication().getApplicationInfo().flags) & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 2;
        }

        return debugFlag == 1;
    }

    public static boolean isYunosEdu() {
        return "com.yunos.tv.edu".equals(getPackageName2());
    }

    public static boolean isEduPackage() {
        return "com.cibn.tv.edu".equals(getPackageName2()) || isYunosEdu();
    }

    public static void sendUpdateBroadcast(boolean isToast) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CHECK_UPDATE);
        // Receivers of ACTION_CHECK_UPDATE find the boolean under the "showToast" extra.
        intent.putExtra(BROADCAST_KEY_ISTOASK, isToast);
        AppContext.getContext().sendBroadcast(intent);
    }
}
