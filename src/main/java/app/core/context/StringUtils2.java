/*
 * Static string helpers: measuring and truncating text by display width, where CJK ideographs
 * count double, MD5 hashing to lowercase hex, formatting times, and lenient parsing with defaults.
 * The MD5 path runs md5 to md5Hex to md5Digest, then toHexChars. The two width helpers share one
 * measure, so ellipsize can ask displayWidth whether anything was cut. Null or failing input
 * mostly yields null or a supplied default instead of an exception.
 */
package app.core.context;

import android.text.TextUtils;

import BaseCore.StringIds;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Locale;

public class StringUtils2 {
    /**
     * Lowercase digits indexed by nibble value, used by toHexChars.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // CJK ideographs count as one unit, every other character as half; the rounded-up total is doubled
    public static int displayWidth(String string) {
        double total = 0.0d;
        int index = 0;
        while (index < string.length()) {
            String singleChar = string.substring(index, index + 1);
            index++;
            total += singleChar.matches("[一-龥]") ? 1.0d : 0.5d;
        }
        return 2 * ((int) Math.ceil(total));
    }

    /**
     * Truncates to displayWidth units with the same measure as displayWidth. In the big-endian
     * UTF-16 bytes of the Unicode charset, an ASCII char has a zero high byte and adds 1, while a
     * CJK char adds 2. For "ab" and width 1 the bytes are FE FF 00 61 00 62: idx 2 is skipped, idx
     * 3 counts, and the loop stops at idx 4. That decodes "a", and since displayWidth("ab") is 2,
     * "a..." is returned.
     */
    public static String ellipsize(String str, int displayWidth, boolean addEllipsis) throws Exception {
        byte[] bytes = str.getBytes("Unicode");
        // starts after the 2-byte BOM; low bytes always count, high bytes only when non-zero
        int idx = 2;
        int count = 0;
        while (true) {
            if (idx >= bytes.length || count >= displayWidth) {
                break;
            }
            if (idx % 2 != 0 || bytes[idx] != 0) {
                count++;
            }
            idx++;
        }
        // An odd idx means the cut fell inside a character; stepping back drops that half
        // character so the decode ends on a whole char.
        if (idx % 2 != 0) {
            if (bytes[idx - 1] != 0) {
                idx--;
            } else {
                idx++;
            }
        }
        String ellipsized = new String(bytes, 0, idx, "Unicode");
        return displayWidth(str) > displayWidth && addEllipsis ? ellipsized + "..." : ellipsized;
    }

    public static String md5(String str) {
        if (str == null) {
            return null;
        }
        try {
            return md5Hex(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Any failure yields an empty array, which md5Hex turns into an empty string.
     */
    public static byte[] md5Digest(byte[] data) {
        byte[] digest = new byte[0];
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (Exception e) {
            return digest;
        }
    }

    public static String md5Hex(byte[] data) {
        if (data == null) {
            return null;
        }
        return String.valueOf(toHexChars(md5Digest(data)));
    }

    /**
     * The argument is divided by 60 before use, so 5400 becomes 90, then 1 hour and 30 minutes
     * with the hour-and-minute string. Results of zero or less give the no-limit string.
     */
    public static String formatViewTime(long minutes) {
        minutes /= 60;
        if (minutes <= 0) {
            return SkinResources.getString(StringIds.edu_parent_kidsinfo_viewtime_no_limit);
        }
        if (minutes < 60) {
            return SkinResources.formatString(StringIds.edu_parent_kidsinfo_min, Long.valueOf(minutes));
        }
        long hours = minutes / 60;
        minutes %= 60;
        return minutes != 0 ? SkinResources.formatString(StringIds.edu_parent_kidsinfo_hour_min, Long.valueOf(hours), Long.valueOf(minutes)) : SkinResources.formatString(StringIds.edu_parent_kidsinfo_hour, Long.valueOf(hours));
    }

    /**
     * Writes two chars per byte, high nibble first, so 0x3C becomes "3c". Masking with 240 keeps
     * the sign bits of negative bytes out of the index.
     */
    public static char[] toHexChars(byte[] data) {
        int length = data.length;
        char[] hexChars = new char[length << 1];
        int out = 0;
        for (int index = 0; index < length; index++) {
            int next = out + 1;
            hexChars[out] = HEX_DIGITS[(data[index] & 240) >>> 4];
            out = next + 1;
            hexChars[next] = HEX_DIGITS[data[index] & 15];
        }
        return hexChars;
    }

    public static boolean isBlank(String string) {
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        for (int i = 0; i < string.length(); i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Surrounding spaces or out-of-range digits make parseInt throw, which also falls back to
     * defaultValue.
     */
    public static int parseIntOrDefault(String string, int defaultValue) {
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Any non-empty value other than "false" or "0", in any case, gives true, so "no" gives true;
     * only null or empty keeps defaultValue.
     */
    public static boolean parseBooleanOrDefault(String string, boolean defaultValue) {
        if (!TextUtils.isEmpty(string)) {
            String lowerCase = string.toLowerCase(Locale.ROOT);
            defaultValue = !"false".equals(lowerCase) && !"0".equals(lowerCase);
        }
        return defaultValue;
    }

    /**
     * Leftover seconds are dropped, and each part is padded to two digits only below 10: 3725
     * gives "01:02" and 360000 gives "100:00".
     */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        StringBuilder durationStrbuilder = new StringBuilder();
        String hourStr = hours < 10 ? "0"+hours : ""+hours,minuteStr = minutes < 10 ? "0"+minutes : ""+minutes;
        durationStrbuilder.append(hourStr).append(":")
                .append(minuteStr);
        return durationStrbuilder.toString();
    }
}
