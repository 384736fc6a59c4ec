/*
 * Wraps android.util.Base64 with NO_WRAP in both directions; a null input gives an empty array and
 * never reaches Base64.
 */
package app.resource.ids2.util;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text bytes (no line breaks), as links carry them in a parameter.
 */
public class ByteEncoder {

    public static byte[] encode(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
