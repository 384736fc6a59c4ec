/*
 * Holds static helpers with no state of their own: price formatting is left to CashierUtils, and
 * the hash uses the JDK's MessageDigest.
 */
package app.vip.utils;

import android.text.TextUtils;

import app.cashier.util.CashierUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Prices in fen shown in yuan, and the small text helpers of the order pages.
 */
public class PriceUtils {

    public static String formatPrice(long fen) {
        return CashierUtils.formatFenAsYuan(fen);
    }

    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank, so "  " gives true, as does null.
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /**
     * The lower-case hex MD5 of the text's UTF-8 bytes, 32 characters long.
     */
    public static String md5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] hash = digest.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The sign value 1 makes the hash read as a positive number. The %032x format pads with
        // leading zeros, so a hash whose first bytes are zero still gives 32 characters.
        return String.format("%032x", new BigInteger(1, hash));
    }
}
