/*
 * Holds the plugin statistics' app key and start parameters for later reads. Until init runs, the
 * key is null and the parameters are empty.
 */
package app.boot.plugin.stats;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app key and the device parameters that the plugin statistics are reported with.
 */
public class PluginStats {
    private static volatile String sAppKey;
    /**
     * Never null: this starts empty, and init stores either an empty map or an unmodifiable copy.
     */
    private static volatile Map<String, String> sStartParams = Collections.emptyMap();

    public static void init(String appKey, Application application, Map<String, String> startParams) {
        sAppKey = appKey;
        // The caller's map is copied, so later changes to it do not show here, and readers cannot
        // change the stored map.
        sStartParams = startParams == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(startParams));
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static Map<String, String> getStartParams() {
        return sStartParams;
    }
}
