/*
 * Two BitmapDrawable adjustments: one relabels a high-density bitmap so it draws larger, and the
 * other copies an opaque bitmap into the smaller RGB_565 format. Drawables of any other type pass
 * through both unchanged.
 */
package app.babyinfo2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * drawable相关的工具函数
 *
 */

public class DrawableUtils {

    /**
     * 调整图片的密度值，使DrawableWidth=drawableWidth时，显示的是屏幕正常显示情况下的大小
     * 该函数只适用于BitmapDrawable类型的图片
     */
    public static void adjustBitmapDensity(Drawable drawable,Resources res, int drawableWidth) {
        if ((drawable instanceof BitmapDrawable)) {
            BitmapDrawable mDrawable = (BitmapDrawable)drawable;
            DisplayMetrics mDisplay = res.getDisplayMetrics();
            int screenDensity = mDisplay.densityDpi;
            int drawDensity = mDrawable.getBitmap().getDensity();
            // Only bitmaps denser than the screen and narrower than the wanted width change. A
            // 100-pixel bitmap at 320 dpi on a 160 dpi screen has an intrinsic width of 50;
            // relabelling the bitmap as 160 dpi and resetting the target density makes it 100.
            if ((drawDensity > screenDensity) && (drawable.getIntrinsicWidth() < drawableWidth)) {
                mDrawable.setTargetDensity(mDrawable.getBitmap().getDensity());
                mDrawable.getBitmap().setDensity(screenDensity);
                mDrawable.setTargetDensity(screenDensity);
            }
        }
    }

    /**
     * 将不透明的BitmapDrawable转换为RGB_565格式
     */
    public static Drawable toOpaqueDrawable(Resources resources, Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (!(drawable instanceof BitmapDrawable)) {
            return drawable;
        }

        // Translucent drawables keep their format because RGB_565 has no alpha channel.
        int opacity = drawable.getOpacity();
        if (opacity == PixelFormat.OPAQUE) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            // A bitmap already in RGB_565 is returned as it is, so repeated calls do no extra
            // work.
            if (bitmap.getConfig() != Bitmap.Config.RGB_565) {
                Bitmap dstBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
                if (resources.getDisplayMetrics() != null) {
                    dstBitmap.setDensity(resources.getDisplayMetrics().densityDpi);
                }

                Canvas canvas = new Canvas(dstBitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                // The old drawable is detached from its callback, because only the new
                // BitmapDrawable is returned.
                drawable.setCallback(null);

                drawable = new BitmapDrawable(resources, dstBitmap);
            }
        }

        return drawable;
    }
}
