/*
 * Returns the device's wired MAC from getMac and its wireless MAC from getWifiMac, both read
 * through BusinessConfig.
 */
package app.tv.modules.vip.core.utils;

import android.content.Context;

import com.yunos.tv.config.BusinessConfig;

/**
 * The device's MAC addresses, for the member pages' reports: the wired one and the wireless one.
 */
public class DeviceInfoUtils {

    public static String getMac(Context context) {
        return BusinessConfig.getMacAddress(BusinessConfig.ethmac);
    }

    public static String getWifiMac(Context context) {
        return BusinessConfig.getMacAddress(BusinessConfig.walnmac);
    }
}
