/*
 * Small static helpers for the cashier pages: short toasts, UTF-8 URL encoding, and QR bitmaps.
 * The pairs of differently named methods are aliases of a single implementation.
 */
package app.cashier.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.youku.tv.uiutils.qrcode.QrcodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The cashier pages' small helpers: notices, URL parameter encoding and QR code bitmaps.
 */
public class ToastUtils {
    public static final String TAG = "ToastUtils";

    public static void show(Context context, String message) {
        // With no context or no message, nothing is shown.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text encoded as a UTF-8 URL parameter; "" for null.
     */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so spaces become "+": "a b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this fallback to the raw text
            // is not expected to run.
            return text;
        }
    }

    public static String encodeParam(String text) {
        return urlEncode(text);
    }

    /**
     * A square QR code of the given side in pixels; null when it cannot be made.
     */
    public static Bitmap createQrcodeBitmap(String content, int size) {
        // Empty content or a side of zero or less gives null without calling the QR library.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            // The same size is passed for width and height, which keeps the code square.
            return QrcodeUtils.create2DCode(content, size, size);
        } catch (Exception e) {
            Log.w(TAG, "createQrcodeBitmap failed: " + e.getMessage());
            return null;
        }
    }

    public static Bitmap createQrBitmap(String content, int size) {
        return createQrcodeBitmap(content, size);
    }

    public static Bitmap generateQrcodeBitmap(String content, int size) {
        return createQrcodeBitmap(content, size);
    }
}
