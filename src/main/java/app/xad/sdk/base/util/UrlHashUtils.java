/*
 * Hashing is left entirely to DeviceId.md5Hex.
 */
package app.xad.sdk.base.util;

import app.message.util.DeviceId;

/**
 * Names a cached file after its URL: the same URL always gives the same name.
 */
public class UrlHashUtils {

    /**
     * The MD5 of the URL in hex; an empty string for an empty URL.
     */
    public static String hash(String url) {
        return DeviceId.md5Hex(url);
    }
}
