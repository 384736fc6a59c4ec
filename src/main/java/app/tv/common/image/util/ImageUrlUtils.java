/*
 * Appends the image server's resize parameter to http image urls. All the public resize methods
 * funnel into getSizedImageUrl, and the circle variant builds its own parameter. A global lite
 * flag, set once, shrinks every requested size.
 */
package app.tv.common.image.util;

import android.text.TextUtils;

/**
 * Image urls asking the image server for the size that is shown: the resize parameter is put
 * after the url, so that less is downloaded. In the lite app the sizes asked for are smaller.
 */
public class ImageUrlUtils {
    public static final String RESIZE_PARAM = "x-oss-process=image/resize";
    public static final float LITE_SCALE = 0.75f;

    /**
     * Volatile, so a value set at startup is seen by image requests on any thread.
     */
    public static volatile boolean liteApp = false;

    public static void setLiteApp(boolean lite) {
        liteApp = lite;
    }

    /**
     * The url with width and height; a size of 0 or less is left to the server.
     */
    public static String getSizedImageUrl(String url, int width, int height) {
        // Non-http urls, empty urls and urls that already carry the resize parameter come back
        // unchanged, so resizing twice never stacks parameters.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains(RESIZE_PARAM)) {
            return url;
        }
        if (liteApp) {
            // The cast truncates: 300 becomes 225, and 1 becomes 0, which then counts as unset.
            width = (int) (width * LITE_SCALE);
            height = (int) (height * LITE_SCALE);
        }
        // Only when both sides are unset is the url left alone; a single positive side still
        // produces a resize.
        if (width <= 0 && height <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // '&' is used when the url already has a query; for example, a.jpg with 200x100 becomes
        // a.jpg?x-oss-process=image/resize,w_200,h_100.
        sb.append(url.indexOf('?') >= 0 ? '&' : '?').append(RESIZE_PARAM);
        if (width > 0) {
            sb.append(",w_").append(width);
        }
        if (height > 0) {
            sb.append(",h_").append(height);
        }
        return sb.toString();
    }

    /**
     * resizeUrl, getResizedUrl, getSizedUrl and buildSizedUrl all delegate unchanged.
     */
    public static String resizeUrl(String url, int width, int height) {
        return getSizedImageUrl(url, width, height);
    }

    /**
     * Only the width is given; the height keeps the picture's ratio.
     */
    public static String resizeUrl(String url, int width) {
        return getSizedImageUrl(url, width, 0);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return getSizedImageUrl(url, width, height);
    }

    public static String getSizedUrl(String url, int width, int height) {
        return getSizedImageUrl(url, width, height);
    }

    public static String buildSizedUrl(String url, int width, int height) {
        return getSizedImageUrl(url, width, height);
    }

    /**
     * The url of the picture cut to a circle of the given diameter.
     */
    public static String getCircleUrl(String url, int size) {
        // A size of 0 or less returns the url unchanged here, unlike the sized variant, which only
        // drops that side.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains(RESIZE_PARAM) || size <= 0) {
            return url;
        }
        if (liteApp) {
            size = (int) (size * LITE_SCALE);
        }
        // Fills a square of size by size and rounds it with radius size/2; for example, size 120
        // in the lite app becomes 90 with radius 45.
        return url + (url.indexOf('?') >= 0 ? '&' : '?') + RESIZE_PARAM + ",m_fill,w_" + size + ",h_" + size
                + "/circle,r_" + (size / 2);
    }
}
