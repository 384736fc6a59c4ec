/*
 * Formats an expiry time in milliseconds as a dated line using the China locale; zero or negative
 * means there is no expiry.
 */
package app.client.modules.vip.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The expiry line of a bought content: "有效期至 yyyy.MM.dd" from a time in milliseconds; empty when
 * there is no expiry.
 */
public class ExpireDateFormatter {

    public static String format(long expireDate) {
        if (expireDate <= 0) {
            return "";
        }
        // The date is taken in the device's default time zone, and a new formatter is created on
        // every call.
        return "有效期至 " + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(expireDate));
    }
}
