/*
 * Adjusts BitmapDrawables for display; a drawable of any other type passes through unchanged.
 * fixDensity changes a drawable in place so that a high-density bitmap drawn smaller than a wanted
 * width is shown at its full pixel size. flattenToRgb565 instead returns a new drawable that holds
 * an RGB_565 copy of an opaque bitmap.
 */
package app.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 和Bitmap相关的工具类
 */

public class BitmapUtils {

    /**
     * 清晰度适配
     */
    public static void fixDensity(Drawable drawable, Resources res, int targetWidth) {
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // res is only read once drawable is known to be a BitmapDrawable, but from then on
                // it must not be null.
                int deviceDensity = res.getDisplayMetrics().densityDpi;
                int bitmapDensity = bitmapDrawable.getBitmap().getDensity();
                // The intrinsic width is the bitmap width scaled by target/bitmap density. For
                // example, a 300 px bitmap marked 480 dpi on a 240 dpi device reports 150. Marking
                // it 240 dpi makes it report 300.
                if (bitmapDensity > deviceDensity && drawable.getIntrinsicWidth() < targetWidth) {
                    // BitmapDrawable only recomputes its cached size when setTargetDensity gets a
                    // value different from the current one. Moving the target away first makes the
                    // final call with the device density take effect after the bitmap density
                    // changes.
                    bitmapDrawable.setTargetDensity(bitmapDrawable.getBitmap().getDensity());
                    bitmapDrawable.getBitmap().setDensity(deviceDensity);
                    bitmapDrawable.setTargetDensity(deviceDensity);
                }
            }
        }
    }

    /**
     * 不透明的位图重绘为RGB_565格式
     */
    public static Drawable flattenToRgb565(Resources resources, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Only opaque drawables are converted, because RGB_565 has no alpha channel. Bitmaps that
        // are already RGB_565 are returned as they are.
        if (drawable instanceof BitmapDrawable && drawable.getOpacity() == PixelFormat.OPAQUE && ((BitmapDrawable) drawable).getBitmap() != null && ((BitmapDrawable) drawable).getBitmap().getConfig() != Bitmap.Config.RGB_565) {
            // The copy is sized from the intrinsic, density-scaled size, not from the source
            // bitmap's raw pixel size.
            Bitmap result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
            if (resources.getDisplayMetrics() != null) {
                result.setDensity(resources.getDisplayMetrics().densityDpi);
            }

            Canvas c = new Canvas(result);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(c);

            // The original drawable is replaced by the copy, so it is detached from whatever view
            // it was calling back to.
            drawable.setCallback(null);

            // Callers must use the returned drawable; the input is left as it was.
            return new BitmapDrawable(resources, result);
        }
        return drawable;
    }
}
