/*
 * Reads device facts from system properties, compliance settings and config, caches a few of them
 * in static fields, and switches the TV's home mode. getDeviceLevel drives the low-level,
 * animation-degrade and speech-support checks. getDeviceInfoJson gathers identity, version,
 * license, media and login fields into one JSON object. Home mode is stored in two places:
 * putHomeSetting writes both a system setting and a system property, and getHomeSetting reads the
 * setting first and falls back to the property only when that read throws.
 */
package app.account;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.core.config.PreferenceStore;
import app.core.context.AppContext;
import app.core.context.ScreenUtil;
import app.core.context.StringUtils2;
import app.core.context.SystemPropertiesReflector;
import app.child.config.ChildConfig;
import app.child.config.EduConfig;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import child.lifecycle.AppConfig;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.PassportManager;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.SystemProUtils;

public class DeviceInfo {

    public static final int HOME_MODE_NONE = -1;
    public static final int HOME_MODE_SHELL = 1;
    public static final int HOME_MODE_CHILD = 2;
    public static final int HOME_MODE_TITAN = 3;

    public static final int DEVICE_FLAG_HAIER = 1;
    public static final int DEVICE_FLAG_TV = 2;
    public static final int DEVICE_FLAG_CVTE = 3;
    public static final int DEVICE_FLAG_MAGIC = 4;
    public static final int DEVICE_FLAG_UNKNOW = -1;

    /**
     * -2 means the flag has not been read yet. After the first getDeviceFlag call this holds the
     * parsed flag or DEVICE_FLAG_UNKNOW, and the property is not read again.
     */
    public static int cachedDeviceFlag = -2;

    public static final String CONFIG_KEY_CHARGE_TYPE = "global_chage_type";

    public static boolean isAnimDegradeEnabled() {
        // A compliance value wins when it is set. Otherwise degrade is on for devices below level
        // 2, the same threshold isLowLevelDevice uses.
        return SystemProUtils.getComplianceBoolean("child_ott_anim_degrade", getDeviceLevel() < 2);
    }

    public static int getDeviceFlag() {
        if (cachedDeviceFlag == -2) {
            final String flag = SystemPropertiesReflector.getProperty("ro.yunos.tv.current.device.flag");
            // Only a non-empty all-digit value is parsed; for example "2" gives DEVICE_FLAG_TV. A
            // digit string too long for an int makes valueOf throw, and the flag falls back to
            // DEVICE_FLAG_UNKNOW.
            if (!TextUtils.isEmpty(flag) && TextUtils.isDigitsOnly(flag)) {
                try {
                    cachedDeviceFlag = Integer.valueOf(flag);
                } catch (final Exception e) {
                    cachedDeviceFlag = DEVICE_FLAG_UNKNOW;
                    e.printStackTrace();
                }
            } else {
                cachedDeviceFlag = DEVICE_FLAG_UNKNOW;
            }
        }
        return cachedDeviceFlag;
    }

    public static int getDeviceLevel() {
        final Integer level = EduConfig.getPerformanceLevel();
        // Integer.MIN_VALUE is treated like null, meaning the config level is unset, so the
        // utility's own level is used instead.
        if (level != null && !level.equals(Integer.MIN_VALUE)) {
            return level.intValue();
        }
        return MiscUtils.getDeviceLevel();
    }

    public static String getDeviceName() {
        String name = null;
        // In debug builds a debug property can override the model name. An empty override falls
        // through to the system device name.
        if (AppConfig.debug) {
            name = SystemPropertiesReflector.getProperty("debug.edu.device");
        }
        if (TextUtils.isEmpty(name)) {
            name = SystemProUtils.getDeviceName();
        }
        return name;
    }

    public static JSONObject getDeviceInfoJson() {
        final JSONObject json = new JSONObject();
        // All puts share one try, so an exception stops at that field and the caller receives the
        // fields put so far rather than an error.
        try {
            json.put("uuid", getUuid());
            json.put("device_model", getDeviceName());
            // The serial field is the same uuid passed through ellipsize with a limit of 32.
            json.put("device_sn", StringUtils2.ellipsize(getUuid(), 32, false));
            json.put("device_system_version", getSystemVersion());
            json.put("device_firmware_version", Build.VERSION.RELEASE);
            json.put("firmware", Build.VERSION.RELEASE);
            json.put("device_os", AppInfo2.isCibnBuild() ? "android" : "yunos");
            json.put("charge_type", ChildConfig.getConfigString(CONFIG_KEY_CHARGE_TYPE, "0,2,3,5,7"));
            json.put("sw", ScreenUtil.getSmallestWidthQualifier());
            json.put("edu_version_code", AppInfo2.getVersionCode());
            json.put("device_media", MediaAbility.getAbilityName());
            json.put("v_model", "CC");
            json.put("from", getFromList());
            json.put("kids_biz_scene", "kids_mode");
            json.put("bcp", LicenseInfo.getLicense());
            json.put("license", LicenseInfo.getLicense());
            json.put("terminal", "OTT");
            json.put("package",  AppInfo2.getPackageName2());
            json.put("cid",  AppInfo2.getTtid2());
            // The token is added only when the passport manager is both initialised and logged in.
            // Otherwise the key is absent from the JSON.
            if (PassportManager.getInstance().isInit() && PassportManager.getInstance().isLogin()){
                json.put("stoken", PassportManager.getInstance().getSToken());
            }
        } catch (final Exception e) {
            ExceptionHandler.handle(e);
        }
        return json;
    }

    /**
     * Null until getFromList first builds it; later calls return the stored string unchanged.
     */
    public static String cachedFromList = null;

    public static String getFromList() {
        // Makes sure the list contains 7 and 9. For example, property "0,3" becomes "0,3,7" and
        // then "0,3,7,9", while an empty property gives "0,7,9".
        if (TextUtils.isEmpty(cachedFromList)) {
            String from = SystemPropertiesReflector.getProperty("ro.yunos.domain.aliyingshi.cts");
            if (TextUtils.isEmpty(from)) {
                from = "0,7,9";
            } else if (!from.contains("7")) {
                from = from + ",7";
            }

            if (!from.contains("9")) {
                from = from + ",9";
            }
            cachedFromList = from;
        }
        return cachedFromList;
    }

    public static String getSystemVersion() {
        // Keeps the part before the first hyphen, so "9-custom" gives "9". A release string
        // without a hyphen is returned whole.
        return Build.VERSION.RELEASE.split("-")[0];
    }

    public static String getUuid() {
        return BusinessConfig.getUUID();
    }

    public static boolean isLowLevelDevice() {
        return getDeviceLevel() < 2;
    }

    public static int getCurrentHomeMode() {
        // Stays HOME_MODE_NONE only if getHomeSetting throws. A missing setting and missing
        // property instead give getHomeSetting's default of 0.
        int home = -1;
        try {
            home = DeviceInfo.getHomeSetting("currenthome");
        } catch (final Exception e) {
            LogFacade.error("DeviceInfo", "get currenthome:Exception", (AppConfig.debug ? e : null));
        }
        return home;
    }

    public static void saveLastHomeMode() {
        final int home = DeviceInfo.getCurrentHomeMode();
        LogFacade.debug("DeviceInfo", "The last home mode is:" + home);
        // Only shell and titan modes are remembered. Child, none or any other value leaves the
        // stored last mode unchanged.
        if (DeviceInfo.HOME_MODE_SHELL == home || DeviceInfo.HOME_MODE_TITAN == home) {
            PreferenceStore.getInstance().putInt("last_home_mode", home);
        }
    }

    public static boolean isBootAnimStopped() {
        final String status = SystemPropertiesReflector.getProperty("init.svc.bootanim");
        // An empty property counts as stopped, so a device without the boot-animation service
        // reports true.
        return TextUtils.isEmpty(status) || "stopped".equals(status);
    }

    public static boolean isAsrSupported() {
        // A compliance value of "true" in any case forces support. Otherwise level 1 and above
        // qualify, a lower bar than the level 2 used for animations.
        if ("true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("child_ott_support_asr", "false"))) {
            return true;
        }
        return getDeviceLevel() >= 1;
    }

    public static void switchToChildHome() {
        final int home = DeviceInfo.getCurrentHomeMode();
        // Does nothing when already in child mode, so the stored last mode is not overwritten with
        // the child value.
        if (DeviceInfo.HOME_MODE_CHILD != home) {
            try {
                DeviceInfo.putHomeSetting("currenthome", DeviceInfo.HOME_MODE_CHILD);
                // Both the current and the boot home are set to child. The previous mode, whatever
                // its value, is then saved as last_home_mode.
                DeviceInfo.putHomeSetting("boothome", DeviceInfo.HOME_MODE_CHILD);
                PreferenceStore.getInstance().putInt("last_home_mode", home);
            } catch (final Exception e) {
                LogFacade.error("DeviceInfo", "putInt currenthome:Exception !!", (AppConfig.debug ? e : null));
            }
        }
    }

    public static void putHomeSetting(String key, int value) {
        try {
            // Each store is tried separately and its failure ignored, so a failed settings write
            // still lets the property write run.
            Settings.System.putInt(AppContext.getContext().getContentResolver(),
                key, value);
        } catch (Exception ignored) {
        }
        try {
            SystemPropertiesReflector.setProperty(key, String.valueOf(value));
        } catch (Exception ignored) {
        }
    }

    public static int getHomeSetting(String key) {
        int value = 0;
        try {
            // Settings.System.getInt without a default throws when the key is absent; only then is
            // the same-named property tried. A missing or non-digit property leaves the result 0.
            value = Settings.System.getInt(AppContext.getContext().getContentResolver(),
                key);
        } catch (Exception ignored) {
            // fall back to the system property of the same name
            try {
                String strValue = SystemPropertiesReflector.getProperty(key);
                if (!TextUtils.isEmpty(strValue) && TextUtils.isDigitsOnly(strValue)) {
                    value = Integer.parseInt(strValue);
                }
            } catch (Exception ignored1) {
            }
        }
        return value;
    }

}
