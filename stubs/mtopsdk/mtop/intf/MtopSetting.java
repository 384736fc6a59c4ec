// Stand-in for the mtop gateway SDK: the per-instance settings (domains, app key, version, auth
// code, switches), kept as given so that a test can read them with get().
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;

public class MtopSetting {
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    private static void set(String instanceId, String key, Object value) {
        synchronized (SETTINGS) {
            SETTINGS.put(instanceId + "." + key, value);
        }
    }

    public static Object get(String instanceId, String key) {
        synchronized (SETTINGS) {
            return SETTINGS.get(instanceId + "." + key);
        }
    }

    public static void setMtopDomain(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
        set(instanceId, "domain.online", onlineDomain);
        set(instanceId, "domain.pre", preDomain);
        set(instanceId, "domain.daily", dailyDomain);
    }

    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
        set(instanceId, "appKeyIndex.online", onlineIndex);
        set(instanceId, "appKeyIndex.daily", dailyIndex);
    }

    public static void setAppKey(String instanceId, String appKey) {
        set(instanceId, "appKey", appKey);
    }

    public static void setAppVersion(String instanceId, String appVersion) {
        set(instanceId, "appVersion", appVersion);
    }

    public static void setAuthCode(String instanceId, String authCode) {
        set(instanceId, "authCode", authCode);
    }

    public static void setEnableProperty(String instanceId, String property, boolean enabled) {
        set(instanceId, property, enabled);
    }
}
