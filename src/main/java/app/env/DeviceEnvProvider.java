/*
 * Gathers device and app identity for the DeviceEnv interface: package and version data, device
 * IDs, system properties, system info and tag maps. Package queries use the PackageManager
 * redirect helper and return 0, null or false when the package is not found. System properties are
 * read through SystemPropertiesUtil, and the two static helpers at the bottom do the int and
 * string reads for the getSystemProperties overloads. The ID getters delegate to separate
 * libraries, passing OneService.application where a context is needed.
 */
package app.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;

import com.calbetra.agileplugin.redirect.PackageManager;
import com.taobao.accs.IDevice;
import com.taobao.accs.utl.AdapterUtilityImpl;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.SystemPropertiesUtil;
import com.ut.device.UTDevice;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.env.DeviceEnv;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.common.utils.GuidUtils;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.manager.TagPropertyManager;
import com.yunos.tv.utils.SystemProUtils;

import org.json.JSONObject;

/**
 * 设备环境
 */
public class DeviceEnvProvider implements DeviceEnv {

    @Override
    public Context getAppContext() {
        return OneService.application;
    }

    @Override
    public int getAppVersionCode(@NonNull String packageName) {
        // Stays 0 when packageName is not installed, because the exception is swallowed.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = PackageManager.getPackageInfo(getAppContext().getPackageManager(), packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    @Override
    public String getCAId() {
        // Returns SystemProperties.get's result for the card key directly, with no fallback value,
        // unlike getSystemProperties(String, String).
        return SystemProperties.get("persist.sys.ca.card_id");
    }

    @Override
    public String getDeviceName() {
        return SystemProUtils.getDeviceName();
    }

    @Override
    public String getGUID() {
        return GuidUtils.getGUID(OneService.application);
    }

    @Override
    public String getPackageName() {
        return getAppContext().getPackageName();
    }

    @Override
    public JSONObject getSystemInfo() {
        // Passes true, as getSystemInfoStr also does; this method returns the JSONObject and
        // getSystemInfoStr returns the toString() of a fresh call.
        return BusinessConfig.getSystemInfo(true);
    }

    @Override
    public String getSystemInfoStr() {
        return BusinessConfig.getSystemInfo(true).toString();
    }

    @Override
    public int getSystemProperties(String key, int def) {
        // The overload is chosen by the type of def: the int form goes through
        // getSystemIntProperty, and the boolean form calls SystemPropertiesUtil.getBoolean
        // directly.
        return getSystemIntProperty(key, def);
    }

    @Override
    public boolean getSystemProperties(String key, boolean def) {
        return SystemPropertiesUtil.getBoolean(key, def);
    }

    @Override
    public String getSystemProperties(String key, String def) {
        // The helper passes "" as its default. Null only comes through if the utility itself
        // returns it, so an empty result is also treated as unset and def is returned.
        String value = getSystemStringProperty(key);
        if (value == null || value.length() == 0) {
            value = def;
        }
        return value;
    }

    @Override
    public JSONObject getTagMapJson(boolean porst_tag) {
        return TagPropertyManager.getTagMapJson(porst_tag);
    }

    @Override
    public String getTagMapString(boolean porst_tag) {
        return TagPropertyManager.getTagMapString(porst_tag);
    }

    @Override
    public String getUUID() {
        return BusinessConfig.getUUID();
    }

    @Override
    public String getUtdid() {
        return UTDevice.getUtdid(OneService.application);
    }

    @Override
    public int getVersionCode() {
        // Looks up this app's own package, so the zero fallback is reached only if the helper
        // throws NameNotFoundException for it.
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
    public String getAccsDeviceID() {
        // Reads a static field that may be unset, in which case null is returned instead of an ID.
        IDevice iDevice = AdapterUtilityImpl.iDevice;
        if (iDevice != null) {
            return iDevice.getDeviceId(OneService.application);
        }
        return null;
    }

    @Override
    public boolean hasPackage(@NonNull String pkg) {
        try {
            PackageInfo packageInfo = PackageManager.getPackageInfo(getAppContext().getPackageManager(), pkg, 0);
            // Same rule as AppEnvProvider.hasPackage: any returned package info means the package
            // is installed.
            return packageInfo != null;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    /**
     * 获取系统顶层属性的值 int
     *
     * @param key 属性键
     * @param def 默认值
     * @return int 属性值
     */
    public static int getSystemIntProperty(String key, int def) {
        return SystemPropertiesUtil.getInt(key, def);
    }

    /**
     * 获取系统顶层属性的值 String
     *
     * @param key 属性键
     * @return String 属性值
     */
    public static String getSystemStringProperty(String key) {
        return SystemPropertiesUtil.get(key, "");
    }
}
