/*
 * Copies remote config values over static MTop fields: durations, a fault count and two flags.
 * Each read sits in its own try block, so one bad value keeps that field unchanged while the rest
 * still load.
 */
package app.mtop.config;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.netsdk.mtop.MTop;

public class MtopConfigLoader {
    /**
     * 加载mtop的一些开关
     */
    public static void loadConfig() {
        try {
            // The field's current value is passed as the default, so an absent key leaves it as it
            // was; a non-numeric string makes Long.valueOf throw, and the empty catch keeps the
            // old value.
            MTop.sApiTrafficWaitingDuration = Long.valueOf(ConfigProxy.getProxy().getValue("api_traffic_limit_duration", String.valueOf(MTop.sApiTrafficWaitingDuration)));
        } catch (Exception e) {
        }
        try {
            MTop.sApiFaultWaitingDuration = Long.valueOf(ConfigProxy.getProxy().getValue("api_fault_limit_duration", String.valueOf(MTop.sApiFaultWaitingDuration)));
        } catch (Exception e) {
        }

        try {
            MTop.sApiFaultCheckDuration = Long.valueOf(ConfigProxy.getProxy().getValue("api_fault_check_duration", String.valueOf(MTop.sApiFaultCheckDuration)));
        } catch (Exception e) {
        }

        try {
            MTop.sApiFaultMaxCount = Integer.valueOf(ConfigProxy.getProxy().getValue("api_fault_count", String.valueOf(MTop.sApiFaultMaxCount)));
        } catch (Exception e) {
        }

        try {
            // Boolean.valueOf does not throw: any string other than "true", ignoring case, sets
            // the flag to false.
            MTop.sEnableApiFaultWaiting = Boolean.valueOf(ConfigProxy.getProxy().getValue("enable_api_fault_waiting", String.valueOf(MTop.sEnableApiFaultWaiting)));
        } catch (Exception e) {
        }
        try {
            // Reads a boolean directly through getBoolValue instead of parsing a string.
            MTop.ENABLE_SUPPORT_SCHEDULE = ConfigProxy.getProxy().getBoolValue("enable_support_schedule", MTop.ENABLE_SUPPORT_SCHEDULE);
        } catch (Exception e) {
        }
    }

}
