/*
 * Turns a resource id into a decoded bitmap and guards every failure, so a QR code can still be
 * drawn without its logo.
 */
package com.youku.tv.resource.widget.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youku.tv.uiutils.log.Log;

/**
 * Reads the bitmaps that go into a QR code (its centre logo).
 */
public class BitmapUtil {

    public static final String TAG = "BitmapUtil";

    /**
     * The bitmap of the drawable resource, or null when there is none or it cannot be decoded.
     */
    public static Bitmap readBmp(Context context, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        // Throwable is caught, so an OutOfMemoryError on a large image also logs a warning and
        // returns null.
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Throwable e) {
            Log.w(TAG, "readBmp failed: " + e);
            return null;
        }
    }
}
