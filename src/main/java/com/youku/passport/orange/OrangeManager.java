/*
 * Static helpers that read the passport's switches from the Orange namespace as booleans.
 */
package com.youku.passport.orange;

import com.taobao.orange.OrangeConfig;

/**
 * The passport's remote switches, read from the "passport_config" Orange namespace; a switch that
 * is not set takes the given default.
 */
public final class OrangeManager {
    public static final String NAMESPACE = "passport_config";

    private OrangeManager() {
    }

    public static void init() {
        // Requests the whole namespace; the returned map is not kept.
        OrangeConfig.getInstance().getConfigs(NAMESPACE);
    }

    public static boolean getConfig(String key) {
        return getConfig(key, "false");
    }

    public static boolean getConfig(String key, String defaultValue) {
        String value = OrangeConfig.getInstance().getConfig(NAMESPACE, key, defaultValue);
        // Only "true", with case ignored, gives true. For example "TRUE" gives true, while "1", an
        // empty string or null all give false.
        return Boolean.parseBoolean(value);
    }
}
