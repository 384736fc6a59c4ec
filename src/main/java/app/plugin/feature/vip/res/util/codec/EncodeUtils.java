/*
 * Base64-encodes bytes without line breaks; null input gives an empty array instead of an
 * exception.
 */
package app.plugin.feature.vip.res.util.codec;

import android.util.Base64;

/**
 * Encodes bytes to put them into a link (Base64, on one line).
 */
public class EncodeUtils {

    public static byte[] encode(byte[] input) {
        if (input == null) {
            return new byte[0];
        }
        return Base64.encode(input, Base64.NO_WRAP);
    }
}
