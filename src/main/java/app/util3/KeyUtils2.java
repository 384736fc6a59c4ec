/*
 * Derives a key by passing a fixed token joined with the version to StringUtils2.md5, then
 * uppercasing the result and keeping its first 16 characters.
 */
package app.util3;

import android.content.Context;

import app.core.context.StringUtils2;

public class KeyUtils2 {

    public static final String SUPPORT_MAX_VERSION = "2.0";

    public static String generateKey(Context context, String version) {
        String token = "KEY_SALT_PLACEHOLDER";
        return StringUtils2.md5(token + version).toUpperCase().substring(0, 16);
    }


}
