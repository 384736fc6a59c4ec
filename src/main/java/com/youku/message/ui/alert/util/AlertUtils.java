/*
 * Two static checks over system properties. Only the exact value "1" turns either switch on, and
 * the mock switch also needs DebugConfig.DEBUG.
 */
package com.youku.message.ui.alert.util;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;

/**
 * Local switches of the global message dialog, set as system properties on a test box.
 */
public class AlertUtils {

    /**
     * In debug builds, "debug.alert.mock" = 1 shows a sample live message instead of the
     * server's.
     */
    public static boolean isMock() {
        return DebugConfig.DEBUG && "1".equals(SystemProperties.get("debug.alert.mock"));
    }

    /**
     * "debug.alert.close" = 1 keeps the global message dialog closed on this device.
     */
    public static boolean isLocalForceClose() {
        // Unlike isMock, this switch is not limited to debug builds.
        return "1".equals(SystemProperties.get("debug.alert.close"));
    }
}
