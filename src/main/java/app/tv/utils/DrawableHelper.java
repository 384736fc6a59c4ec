/*
 * Static helpers for backgrounds. setTargetWidth changes a bitmap drawable's target density so its
 * intrinsic width becomes the wanted width. adaptDrawable makes a bitmap stretch to fill its
 * bounds.
 */
package app.tv.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Fits page backgrounds to the window.
 */
public class DrawableHelper {

    /**
     * Gives a bitmap drawable the intrinsic width asked for, whatever size the bitmap was loaded
     * at.
     */
    public static void setTargetWidth(Drawable drawable, Resources res, int targetWidth) {
        // Non-bitmap drawables and non-positive widths are left unchanged.
        if (!(drawable instanceof BitmapDrawable) || targetWidth <= 0) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || bitmap.getWidth() <= 0) {
            return;
        }
        int density = bitmap.getDensity();
        // A bitmap with no density is treated as having the display's density.
        if (density == Bitmap.DENSITY_NONE) {
            density = res.getDisplayMetrics().densityDpi;
        }
        // Uses long to avoid overflow. Example: for a target of 1920, density 240 and bitmap width
        // 1280, this gives 1920*240/1280 = 360, and the drawable then reports 1280*360/240 = 1920
        // wide.
        int targetDensity = (int) ((long) targetWidth * density / bitmap.getWidth());
        // A target far below the bitmap width can round down to 0, which would be invalid, so it
        // is skipped.
        if (targetDensity > 0) {
            ((BitmapDrawable) drawable).setTargetDensity(targetDensity);
        }
    }

    /**
     * A bitmap is stretched over the whole window rather than drawn at its own size; other
     * drawables fill their bounds already.
     */
    public static Drawable adaptDrawable(Resources res, Drawable drawable) {
        // FILL gravity scales the bitmap to the drawable's bounds on both axes.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setGravity(Gravity.FILL);
        }
        return drawable;
    }
}
