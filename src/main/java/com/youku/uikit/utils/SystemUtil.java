/*
 * Static helpers for reading device, package and system facts, mostly by delegating to environment
 * proxies, SystemProperties, the package manager or the window manager. Screen size, total memory,
 * the low-performance flag and the FPS-print flag are each computed once and kept in public static
 * fields. Later calls return the cached value, and any code that writes those fields changes the
 * results. Failures are mostly caught and turned into fixed fallbacks such as -1, "" or the string
 * "null". No locking is used, so two threads may compute a cached value at the same time.
 */
package com.youku.uikit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.calbetra.agileplugin.redirect.PackageManager;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.memory.MemoryUtils;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * don't use
 */
@Deprecated
public class SystemUtil {

    public static final String TAG = "SystemUtil";

    public static final String ETH_MAC = "eth0";
    public static final String WLAN_MAC = "wlan0";
    public static Point mScreenSize;

    /**
     * -1 means the memory size has not been computed yet.
     */
    public static int mTotalMemSizeM = -1;
    /**
     * Null means not computed yet; after the first call it holds the result.
     */
    public static Boolean msIsLowUIPerformanceDevice;
    public static Boolean msEnableFPSPrint;

    @Deprecated
    public static JSONObject getSystemInfo(JSONObject json, boolean needDynamicInfo) {
        JSONObject systemInfo = DeviceEnvProxy.getProxy().getSystemInfo();
        // With no target object, the proxy's object itself is returned rather than a merged copy.
        if (json == null) {
            return systemInfo;
        }
        try {
            combineJson(json, systemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject combineJson(JSONObject dst, JSONObject src)
            throws JSONException {
        Iterator<String> iterator = src.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Every value is copied as a string via optString, so numbers and nested objects turn
            // into text. Existing keys in dst are overwritten.
            String value = src.optString(key);
            dst.put(key, value);
        }
        return dst;
    }

    public static String getUUID() {
        return DeviceEnvProxy.getProxy().getUUID();
    }

    public static String getLicense() {
        // String.valueOf turns a null license into the text "null".
        return String.valueOf(LicenseProxy.getProxy().getLicense());
    }

    /**
     * @return 获取设备名称
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getSystemProperty(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getSystemPropertyInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    /**
     * get the mac address for eth0 or wlan0
     *
     * @param ifaceName one interface name eth0 or wlan0
     * @return the mac address of the given inter face, or "null"
     */
    public static String getMacAddress(String ifaceName) {
        String macAddress = "null";
        try {
            NetworkInterface intf = NetworkInterface.getByName(ifaceName);
            if (intf == null) { // some devices may not config the interface
                return macAddress;
            }
            byte[] hardwareaddress = intf.getHardwareAddress();
            if (hardwareaddress == null) {
                // some devices may not get the interface
                return macAddress;
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < hardwareaddress.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending, and single digits
                // get a leading zero. Example: bytes 0x0A, 0xFF give "0AFF", with no separators,
                // upper-cased.
                String str = Integer.toHexString(hardwareaddress[i] & 0xFF);
                if (str.length() == 1) {
                    sb.append("0").append(str);
                } else {
                    sb.append(str);
                }
            }
            macAddress = sb.toString().toUpperCase();
        } catch (Exception e) {
            Log.e(TAG, "getMacAddress: error:" + e.toString());
        }
        return macAddress;
    }

    public static int getPackageVersionCode(Context context, String pkg) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = PackageManager.getPackageInfo(context.getPackageManager(), pkg, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.w(TAG, "getPackageVersionCode: " + getSimpleMsgOfThrowable(e));
        }
        return versionCode;
    }

    public static String getPackageVersionName(Context context, String pkg) {
        String versionName = "";
        try {
            PackageInfo packageInfo = PackageManager.getPackageInfo(context.getPackageManager(), pkg, 16384);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Log.w(TAG, "getPackageVersionName: " + getSimpleMsgOfThrowable(e));
        }
        return versionName;
    }

    public static int getPackageVersionCode(Context context) {
        return getPackageVersionCode(context, context.getPackageName());
    }

    public static String getPackageVersionName(Context context) {
        return getPackageVersionName(context, context.getPackageName());
    }

    public static String getSimpleMsgOfThrowable(Throwable throwable) {
        String ret = "Empty";
        Class cla;
        // A null throwable gives "Empty"; a missing message shows as "null" after the class name.
        if (null != throwable && null != (cla = throwable.getClass())) {
            ret = com.calbetra.agileplugin.redirect.Class.getName(cla) + ": " + throwable.getLocalizedMessage();
        }
        return ret;
    }

    public static boolean isWasuLicense() {
        String license = getLicense();
        return "7".equals(license);
    }

    public static boolean isCIBNLicense() {
        String license = getLicense();
        return "7".equals(license);
    }

    @SuppressLint("NewApi")
    public static Point getScreenSize(Context context) {
        // Computed only on the first call; later contexts are ignored. Callers get the same shared
        // Point, so changing it changes later results.
        if (mScreenSize == null) {
            mScreenSize = new Point(0, 0);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (mScreenSize.x == 0 || mScreenSize.y == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    display.getRealSize(mScreenSize);
                } else {
                    try {
                        Method method = display.getClass().getMethod("getRealSize", Point.class);
                        method.invoke(display, mScreenSize);
                    } catch (Exception e) {
                        // Fallback when reflection fails on older platforms.
                        mScreenSize.x = display.getWidth();
                        mScreenSize.y = display.getHeight();
                    }
                }
            }
        }
        return mScreenSize;
    }

    public static boolean hasNewSystemVersion(Context context) {
        try {
            Context newContext = context.createPackageContext("com.yunos.osupdate", Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences updateFileState = newContext.getSharedPreferences("com.yunos.osupdate.preferences", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
            String updateXml = updateFileState.getString("UpdateXml", null);
            // True only when the other package's preferences hold an UpdateXml entry; a missing
            // package or a denied read ends in the catch and gives false.
            return updateXml != null;
        } catch (Exception e) {
            Log.w(TAG, "hasNewSystemVersion, exception: " + e);
            return false;
        }
    }

    public static int getTotalMemSize() {
        // A negative result from MemoryUtils is not cached, so it is read again on the next call.
        if (mTotalMemSizeM >= 0) {
            return mTotalMemSizeM;
        }
        // Bytes to whole MiB by integer division, e.g. 2147483648 bytes gives 2048.
        mTotalMemSizeM = (int) (MemoryUtils.getTotalMemory() / (1024 * 1024));

        return mTotalMemSizeM;
    }

    /**
     * 判断低配置的设备。
     *
     * @return true for a low-end device, otherwise false.
     */
    public static boolean isLowUIPerformanceDevice() {
        if (msIsLowUIPerformanceDevice == null) {
            int deviceLevel = PerformanceEnvProxy.getProxy().getDeviceLevel();
            int totalMemory = getTotalMemSize();

            int sdkVersion = Build.VERSION.SDK_INT;
            int cpuNum = Runtime.getRuntime().availableProcessors();
            // && binds tighter than ||, so a device counts as low-end only when its level is 0 or
            // below and at least one holds: memory in 1..512 MiB, SDK 16 or lower, or two or fewer
            // cores. Example: level 0, 1024 MiB, SDK 19, 2 cores gives true; any level above 0
            // gives false.
            msIsLowUIPerformanceDevice = ((deviceLevel <= 0)
                    && (totalMemory > 0 && totalMemory <= 512 || sdkVersion <= 16 || cpuNum <= 2));
        }
        return msIsLowUIPerformanceDevice;
    }

    public static boolean isEnableFPSPrint() {
        if (msEnableFPSPrint == null) {
            // Read once; any value above 0 enables printing, and later property changes are not
            // seen.
            msEnableFPSPrint = SystemProperties.getInt("debug.print.fps", 0) > 0;
        }
        return msEnableFPSPrint;
    }

    public static long getMinTimeInMillis() {
        // Returns a fixed constant; no clock is read.
        return 1495868200706L;
    }
}
