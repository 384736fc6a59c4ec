/*
 * Collects device, build and app attributes into one flat JSON string of compliance labels.
 * buildAbilityTagJson drives the work: it calls the small getters below, reads system properties,
 * and adds plugin and container versions when their flags are on. The class holds no state of its
 * own, and each getter reads its source afresh on every call, so they can be called in any order.
 * Failures are mostly caught and logged, so a missing source drops or blanks a label rather than
 * aborting the whole build.
 */
package app.compliance;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calbetra.agileplugin.AgilePlugin;
import com.calbetra.agileplugin.AgilePluginManager;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.ott.ottappinfo.AppInfo;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.network.MacAddressUtils;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.utils.SystemProp;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplianceLabelFetcher {

    // ************ 合规标签的字段 ***********
    public static final String LABEL_NAME_DEVICE_SW = "sw"; // 屏幕规格
    public static final String LABEL_NAME_DEVICE_BCP = "bcp";
    public static final String LABEL_NAME_DEVICE_OS = "device_os"; // 系统名字
    public static final String LABEL_NAME_DEVICE_COUNTRY_CODE = "country_code";
    public static final String LABEL_NAME_DEVICE_MODEL = "device_model";
    public static final String LABEL_REAL_DEVICE_MODEL = "real_device_model";
    public static final String LABEL_API_LEVEL = "ro.build.version.sdk";
    public static final String LABEL_NAME_DEVICE_MEMORY = "device_memory";
    public static final String LABEL_NAME_DEVICE_FIRMWARE_VERSION
            = "device_firmware_version";
    public static final String LABEL_NAME_UUID = "uuid";
    public static final String LABEL_NAME_DEVICE_MAC = "mac";
    public static final String LABEL_NAME_TOKEN = "token";
    public static final String LABEL_NAME_DEVICE_MEDIA = "device_media";
    public static final String LABEL_NAME_DEVICE_VENDOR_ID = "device_vendorid";

    public static final String LABEL_APP_VERSIONCODE = "version_code";
    public static final String LABEL_APP_PACKAGE = "app_package";
    public static final String LABEL_HARDWARE_INFO = "hardware_info";
    public static final String LABEL_NAME_UTID = "utdid";

    /**
     * 获得规格标签信息
     */
    public static String buildAbilityTagJson() {
        JSONObject tagsJO = new JSONObject();
        // An exception here ends this block at the failing put. Labels already added stay, and the
        // next block still runs.
        try {
            tagsJO.put(LABEL_NAME_DEVICE_BCP, SystemProUtils.getLicense());

            tagsJO.put("pid", SecurityEnvProxy.getProxy().getPid());

            // Boolean flags are stored as the strings "1" or "0", not as JSON booleans.
            tagsJO.put("isthirdparty", OTTPlayerProxy.getInstance().isThirdParty() ? "1" : "0");

            tagsJO.put("is_lite", AppEnvConfig.isLite ? "1" : "0");
            tagsJO.put(LABEL_NAME_DEVICE_MODEL, SystemProUtils.getDeviceModel());

            // 原始Build里面的sdk 版本
            String sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
            tagsJO.put(LABEL_API_LEVEL, sdkVersion);

            tagsJO.put(LABEL_NAME_DEVICE_MEMORY, getMemoryLevel(BusinessConfig.getApplicationContext()));
            tagsJO.put(LABEL_NAME_DEVICE_FIRMWARE_VERSION, getFirmwareVersion());

            String uuid = getUuid();
            tagsJO.put(LABEL_NAME_UUID, uuid);

            tagsJO.put(LABEL_NAME_DEVICE_MEDIA, getMediaAbility());
            tagsJO.put("device_level", MiscUtils.getDeviceLevel());
            tagsJO.put("ro.product.name", SystemProUtils.getSystemProperties("ro.product.name"));
            tagsJO.put("Product.Name", SystemProUtils.getSystemProperties("Product.Name"));
            tagsJO.put("ro.product.hisense.model", SystemProUtils.getSystemProperties("ro.product.hisense.model"));
            String appPackage = BusinessConfig.getApplicationContext().getPackageName();
            String appVersionCode = getAppVersionCode();
            // The package name itself becomes a key whose value is the version code, in addition
            // to the app_package and version_code labels below.
            tagsJO.put(appPackage, appVersionCode);
            tagsJO.put(LABEL_APP_PACKAGE, appPackage);
            tagsJO.put(LABEL_APP_VERSIONCODE, appVersionCode);
            tagsJO.put(LABEL_NAME_UTID, DeviceEnvProxy.getProxy().getUtdid());
            tagsJO.put(LABEL_REAL_DEVICE_MODEL, SystemProUtils.getRealDeviceModel());
        } catch (Exception e) {
            if (YLog.isEnable()) {
                YLog.w("ComplianceLabelFetcher", "getAbilityTagMap: ", e);
            }
        }
        // Kept in a separate try so that a failure reading hardware properties cannot drop the
        // labels built above.
        try {
            tagsJO.put("ro.board.platform",
                    SystemProUtils.getSystemProperties("ro.board.platform"));
            tagsJO.put("ro.build.fingerprint", getFingerprintPrefix("ro.build.fingerprint"));
            tagsJO.put("ro.product.device",
                    SystemProUtils.getSystemProperties("ro.product.device"));
            tagsJO.put("ro.yunos.product.chip",
                    SystemProUtils.getSystemProperties("ro.yunos.product.chip"));
            // Stores the chip name, with its fallbacks, under this key. JSONObject.put replaces
            // any earlier value for the same key.
            tagsJO.put("ro.board.platform", getChipName());
            tagsJO.put("ro.product.manufacturer",
                    SystemProUtils.getSystemProperties("ro.product.manufacturer"));
            tagsJO.put("ro.product.brand", SystemProUtils.getSystemProperties("ro.product.brand"));
            tagsJO.put("ro.hardware", SystemProUtils.getSystemProperties("ro.hardware"));
            tagsJO.put(LABEL_NAME_DEVICE_VENDOR_ID, getVendorId(BusinessConfig.getApplicationContext()));
            tagsJO.put(LABEL_NAME_DEVICE_SW, getScreenSpec(BusinessConfig.getApplicationContext()));
            tagsJO.put(LABEL_NAME_DEVICE_OS, getOsName());
            tagsJO.put(LABEL_NAME_DEVICE_MAC, getMacAddress(BusinessConfig.getApplicationContext()));

            // This extra fingerprint label is added only when the lowercased build brand contains
            // a fixed vendor name.
            if (Build.BRAND.toLowerCase().contains("sony")) {
                tagsJO.put("ro.vendor.build.fingerprint",
                        getFingerprintPrefix("ro.vendor.build.fingerprint"));
            }
        } catch (Exception e) {
            if (YLog.isEnable()) {
                YLog.w("ComplianceLabelFetcher", "getAbilityTagMap: extra", e);
            }
        }
        // Every property from SystemProp is copied in under its own key after the labels above, so
        // a property with a matching key replaces the earlier value. Each put has its own catch,
        // so a bad entry skips only itself.
        Map<String, String> systemProps = SystemProp.getProperties(BusinessConfig.getApplicationContext());
        for (Map.Entry<String, String> entry : systemProps.entrySet()) {
            YLog.i("ComplianceLabelFetcher", "zreal prop, key: " + entry.getKey() + ", value: " + entry.getValue());
            try {
                tagsJO.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                if (YLog.isEnable()) {
                    YLog.w("ComplianceLabelFetcher", "getAbilityTagMap: SystemProp", e);
                }
            }
        }
        // Each installed plugin adds a label named after the plugin, with its version code as a
        // string. A null or empty list adds nothing.
        if (AppEnvConfig.agilePluginEnabled) {
            try {
                List<AgilePlugin> plugins = AgilePluginManager.instance().getAllAgilePlugins();
                if (plugins != null && plugins.size() > 0) {
                    for (AgilePlugin plugin : plugins) {
                        tagsJO.put(plugin.getPluginName(), String.valueOf(plugin.getVersionCode()));
                    }
                }
            } catch (Exception e) {
                if (YLog.isEnable()) {
                    YLog.w("ComplianceLabelFetcher", "getAbilityTagMap: AgilePlugin", e);
                }

            }
        }
        // Needs both container flags. A failure leaves the label out silently.
        if (AppEnvConfig.isContainer && AppEnvConfig.containerVersionEnabled) {
            try {
                tagsJO.put("container_version", String.valueOf(AppInfo.getInstance().getVersionCode()));
            } catch (Exception e) {
                // ignore
            }
        }
        return tagsJO.toString();
    }

    /**
     * Reads the vendor ID by reflection from a settings API that may not exist on the device. The
     * first route calls a static factory on one class, then calls getVendorID on the object it
     * returns. Only when that first class is not found does it try a second class: it calls that
     * class's getInstance and reads getVendorID from the result. Any other failure, or a null ID,
     * leaves the empty string.
     */
    public static String getVendorId(Context context) {
        String vendorId = "";
        try {
            Class<?> cls = Class.forName("com.yunos.settings.SettingApiManager");
            Method get = cls.getMethod("getInfoCollectionUtils", new Class[]{Context.class});
            Object ic = get.invoke(null, new Object[]{context});
            // getVendorID is looked up on the runtime class of the returned object, not on the
            // first class.
            get = ic.getClass().getMethod("getVendorID", new Class[]{});
            Integer vid = (Integer) get.invoke(ic, new Object[]{});
            if (vid != null) {
                vendorId = formatVendorId(context, vid.intValue());
            }
        } catch (ClassNotFoundException e) {
            try {
                Class<?> cls2 = Class.forName("com.yunos.settings.InfoCollectionUtils");
                Method get2 = cls2.getMethod("getInstance", new Class[]{Context.class});
                Object ic2 = get2.invoke(null, new Object[]{context});
                get2 = cls2.getMethod("getVendorID", new Class[]{});
                Integer vid2 = (Integer)get2.invoke(ic2, new Object[]{});
                if (vid2 != null) {
                    vendorId = formatVendorId(context, vid2.intValue());
                }
            } catch (Exception e2) {
                if (DebugConfig.DEBUG) {
                    YLog.e("ComplianceLabelFetcher", "Exception:" + e2);
                }
            }
        } catch (Exception e3) {
            if (DebugConfig.DEBUG) {
                YLog.e("ComplianceLabelFetcher", "Exception:" + e3);
            }
        }
        // Logged at error level on every call, whatever the outcome.
        YLog.e("ComplianceLabelFetcher", "vendorid:" + vendorId);
        return vendorId;
    }

    public static String getUuid() {
        return DeviceEnvProxy.getProxy().getUUID();
    }

    public static String getMediaAbility() {
        return BusinessConfig.getAppMediaAbility();
    }

    /**
     * Buckets total RAM from the first line of /proc/meminfo, which reads like "MemTotal: 1500000
     * kB". Field 1 is in kilobytes and is divided by 1024 to get megabytes. For example, 1500000
     * kB gives 1464 MB, which is at least 1024, so the result is "2048"; 700000 kB gives 683 MB
     * and "1024"; anything under 512 MB gives "512". An I/O failure returns "unknow".
     */
    public static String getMemoryLevel(Context context) {
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();
            String[] arrayOfString = load.split("\\s+");
            // Integer division truncates, so 1048575 kB is 1023 MB and lands in the 1024 bucket.
            int totalSize = Integer.valueOf(arrayOfString[1]) / 1024;
            int memoryLevel;
            if (totalSize < 512) {
                memoryLevel = 512;
            } else if (totalSize >= 1024) {
                memoryLevel = 2048;
            } else {
                memoryLevel = 1024;
            }
            return String.valueOf(memoryLevel);
        } catch (IOException e) {
            YLog.e("ComplianceLabelFetcher", "read memory info error->" + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    YLog.e("ComplianceLabelFetcher", "close reader error->" + e);
                }
            }
        }
        return "unknow";
    }

    /**
     * Returns Build.VERSION.RELEASE, or an empty string if reading it throws.
     */
    public static String getFirmwareVersion() {
        String firmwareVersion = "";
        try {
            firmwareVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            if (YLog.isEnable()) {
                YLog.w("ComplianceLabelFetcher", "getFirmwareVersion: ", e);
            }
        }
        return firmwareVersion;
    }

    public static String getAppVersionCode() {
        int versionCode = BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext());
        return String.valueOf(versionCode);
    }

    public static String getScreenSpec(Context context) {
        // There are only two buckets: a display height of 720 pixels or less gives "sw720", and
        // anything taller, such as 2160, gives "sw1080".
        int seg = context.getResources().getDisplayMetrics().heightPixels <= 720 ? 720 : 1080;
        return "sw" + seg;
    }

    /**
     * Zero returns "0" unpadded. Any other ID becomes uppercase hexadecimal, left-padded with
     * zeros to at least four digits, so 255 gives "00FF" and 74565 gives "12345" unchanged.
     * Negative IDs print as eight hex digits in two's complement.
     */
    public static String formatVendorId(Context context, int vendorId) {
        if (vendorId == 0) {
            return Integer.toString(vendorId);
        }
        String output = Integer.toHexString(vendorId).toUpperCase();
        if (YLog.isEnable()) {
            YLog.d("ComplianceLabelFetcher", "length:" + output.length());
        }
        while (output.length() < 4) {
            output = "0" + output;
        }
        if (YLog.isEnable()) {
            YLog.d("ComplianceLabelFetcher", "output:" + output);
        }
        return output;
    }

    /**
     * Returns one of two fixed OS names. The first comes only when the property is exactly "1"; a
     * missing, null or other value gives the second.
     */
    public static String getOsName() {
        if ("1".equals(getSystemProperty("ro.cyclone.flag"))) {
            return "cyclone";
        } else {
            return "yunos";
        }
    }

    // Keeps the property value up to its third '/', with '/' replaced by '_'
    public static String getFingerprintPrefix(String property) {
        // For example, "a/b/c/d" becomes "a_b_c". With fewer than three slashes, or a slash at
        // index 0 (which stops the search), the value is returned unchanged. An empty or null
        // property is returned as read, and an exception from the read leaves "".
        String fingerprint = "";
        try {
            fingerprint = SystemProUtils.getSystemProperties(property);
            if (!TextUtils.isEmpty(fingerprint)) {
                int firstOblique = -1;
                int secondOblique = -1;
                int thirdOblique = -1;
                firstOblique = fingerprint.indexOf("/");
                if (firstOblique > 0) {
                    secondOblique = fingerprint.indexOf("/", firstOblique + 1);
                }
                if (secondOblique > 0) {
                    thirdOblique = fingerprint.indexOf("/", secondOblique + 1);
                }
                if (thirdOblique > 0) {
                    String tmp = fingerprint.substring(0, thirdOblique);
                    if (!TextUtils.isEmpty(tmp)) {
                        tmp = tmp.replace("/", "_");
                    }
                    fingerprint = tmp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    public static String getSystemProperty(String property) {
        return SystemProUtils.getSystemProperties(property);
    }

    /**
     * Tries four sources in order and keeps the first non-empty one: the chip property, the board
     * platform, the hardware property, then Build.HARDWARE. If all are empty it returns "unknown".
     */
    public static String getChipName() {
        String chipName = "";
        chipName = getSystemProperty("ro.yunos.product.chip");
        if (TextUtils.isEmpty(chipName)) {
            chipName = getSystemProperty("ro.board.platform");
        }
        if (TextUtils.isEmpty(chipName)) {
            chipName = getSystemProperty("ro.hardware");
        }
        if (TextUtils.isEmpty(chipName)) {
            chipName = Build.HARDWARE;
        }
        if (TextUtils.isEmpty(chipName)) {
            chipName = "unknown";
        }
        return chipName;
    }

    public static String getMacAddress(Context context) {
        return MacAddressUtils.getMacAddress(BusinessConfig.ethmac);
    }

}
