/*
 * Detects urls that hold the resize parameter and rewrites their w_ and h_ values by a ratio. Only
 * the part from the parameter onward is rewritten, so numbers earlier in the url stay as they are.
 */
package image.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Urls of the image server that carry their size ("x-oss-process=image/resize,w_..,h_..").
 */
public class ImageUrlUtils {
    public static final String RESIZE_PARAM = "x-oss-process=image/resize";
    /**
     * Group 1 is the separator before the size, group 2 is w or h, and group 3 is the digits; for
     * example, ",w_300" gives ",", "w" and "300".
     */
    public static final Pattern SIZE_PATTERN = Pattern.compile("([,/])([wh])_(\\d+)");

    public static boolean isOssUrl(String url) {
        return url != null && url.contains(RESIZE_PARAM);
    }

    /**
     * Divides the width and height asked in the url by the ratio, e.g. w_300 with 1.5 gives w_200.
     */
    public static String scaleUrl(String url, float ratio) {
        // A ratio of 1, a ratio of 0 or less, or an url without the parameter is returned
        // unchanged.
        if (!isOssUrl(url) || ratio <= 0 || ratio == 1f) {
            return url;
        }
        int start = url.indexOf(RESIZE_PARAM);
        String head = url.substring(0, start);
        Matcher matcher = SIZE_PATTERN.matcher(url.substring(start));
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Division truncates but the result is kept at least 1: h_1 with ratio 3 gives h_1,
            // not h_0.
            int value = Math.max(1, (int) (Integer.parseInt(matcher.group(3)) / ratio));
            // The replacement holds only the separator, a letter, an underscore and digits, so
            // appendReplacement takes it literally.
            matcher.appendReplacement(sb, matcher.group(1) + matcher.group(2) + "_" + value);
        }
        // Appends everything after the last size match, so the rest of the query string is kept.
        matcher.appendTail(sb);
        return head + sb.toString();
    }
}
