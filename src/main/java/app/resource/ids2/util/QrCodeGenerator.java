/*
 * Three independent static helpers: generateBitmap draws a square code through QrcodeUtils and
 * turns bad input or any failure into null with a warning, encodeUrl percent-encodes a value as
 * UTF-8, and logFailure writes a warning under the same tag.
 */
package app.resource.ids2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.qrcode.QrcodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes the QR codes of the pay and login links: the square bitmap of a link, the url encoding of
 * the link parameters, and the log of a failure to get a code.
 */
public class QrCodeGenerator {

    public static final String TAG = "QrCodeGenerator";

    /**
     * The QR code of the url as a width x width bitmap; null for an empty url, a non-positive
     * width or a failed encoding.
     */
    public static Bitmap generateBitmap(String url, int width) {
        if (TextUtils.isEmpty(url) || width <= 0) {
            Log.w(TAG, "generateBitmap: no url or width, url = " + url + ", width = " + width);
            return null;
        }
        try {
            // The width is passed for both sides, so the bitmap is always square; any exception
            // from the encoder becomes null.
            return QrcodeUtils.create2DCode(url, width, width);
        } catch (Exception e) {
            Log.w(TAG, "generateBitmap failed: " + e);
            return null;
        }
    }

    /**
     * The value url-encoded as UTF-8; null stays null.
     */
    public static String encodeUrl(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the charset is refused, the raw value is returned unencoded.
            return value;
        }
    }

    /**
     * Logs that a QR code could not be got (the context names the page).
     */
    public static void logFailure(Context context, String message) {
        Log.w(TAG, "qrcode failure: " + message + (context != null ? ", context = " + context.getClass().getSimpleName() : ""));
    }
}
