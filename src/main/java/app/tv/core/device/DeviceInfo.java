/*
 * Reads the system info JSON from the device environment proxy and substitutes an empty object
 * when the proxy returns null, so callers never get null.
 */
package app.tv.core.device;

import com.youku.android.mws.provider.env.DeviceEnvProxy;

import org.json.JSONObject;

/**
 * The device's system info, as the device environment gives it.
 */
public class DeviceInfo {

    public static JSONObject getSystemInfo() {
        JSONObject info = DeviceEnvProxy.getProxy().getSystemInfo();
        return info != null ? info : new JSONObject();
    }
}
