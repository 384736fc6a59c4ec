/*
 * Null becomes empty text, so callers can join parameters without checking for null first.
 */
package app.helper;

import java.net.URLEncoder;

/**
 * Device values as they go into request parameters.
 */
public class DeviceInfo {

    /**
     * The value URL-encoded as UTF-8; an empty string for null.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // If encoding ever fails, the value goes out unencoded.
            return value;
        }
    }
}
