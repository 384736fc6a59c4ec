/*
 * Passes the interface name straight to SystemUtil.getMacAddress and returns its result unchanged.
 */
package com.youku.tv.uiutils.network;

import com.youku.uikit.utils.SystemUtil;

/**
 * The mac address of a network interface (eth0, wlan0), upper-case hex without separators, or
 * "null" when it can't be read.
 */
public class MacAddressUtils {

    public static String getMacAddress(String ifaceName) {
        return SystemUtil.getMacAddress(ifaceName);
    }
}
