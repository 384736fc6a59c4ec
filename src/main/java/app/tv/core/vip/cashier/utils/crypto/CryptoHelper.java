/*
 * Base64-encodes bytes without line wrapping; null input gives an empty array rather than an
 * exception.
 */
package app.tv.core.vip.cashier.utils.crypto;

import android.util.Base64;

/**
 * Puts QR content into the form the QR code service takes: Base64 text, without line breaks.
 */
public class CryptoHelper {

    public static byte[] encrypt(byte[] content) {
        if (content == null) {
            return new byte[0];
        }
        return Base64.encode(content, Base64.NO_WRAP);
    }
}
