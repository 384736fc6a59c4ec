/*
 * Returns the system info JSON that DeviceEnvProxy's proxy gives, for use as the request
 * parameters.
 */
package app.ott.media.image.loader;

import com.youku.android.mws.provider.env.DeviceEnvProxy;

import org.json.JSONObject;

/**
 * The custom properties that the message requests carry: the device's system info.
 */
public class ImageLoader2 {
    public static JSONObject getRequestParams() {
        return DeviceEnvProxy.getProxy().getSystemInfo();
    }
}
