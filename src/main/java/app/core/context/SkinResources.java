/*
 * Resource and drawable helpers for skinned UI. Drawables, colours and colour lists come from
 * ChildThemeManager, dimensions and plain strings go through the redirect Resources wrapper, and
 * formatted strings use the app's Resources directly. Bitmap helpers rasterize nine-patches,
 * correct bitmap density, convert opaque bitmaps to RGB_565 and round corners, and the lower
 * methods are aliases that forward to these.
 */
package app.core.context;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import app.core.log.LogFacade;
import app.skin.binding.ChildThemeManager;

import com.youku.uikit.utils.RoundedCornerEffect;

import image.loader.bitmap.pool.BitmapPoolProvider;

public class SkinResources {
    public static final String TAG = "ResUtils";

    public static Resources getResources2() {
        return AppContext.getApplication().getResources();
    }

    public static Drawable getDrawable(int resId) {
        return ChildThemeManager.getInstance().getDrawable(resId);
    }

    public static float getDimension(int resId) {
        return com.calbetra.agileplugin.redirect.Resources.getDimension(getResources2(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(getResources2(), resId);
    }

    public static int getResInt(int resourceId) {
        return ChildThemeManager.getInstance().getColor(resourceId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ChildThemeManager.getInstance().getColorStateList(resId);
    }

    /**
     * Integer.toHexString drops leading zeros, so 0xFF112233 gives #ff112233, but a colour with
     * zero alpha such as 0x00112233 gives #112233.
     */
    public static String toHexColor(int color) {
        return "#" + Integer.toHexString(color);
    }

    public static String getString3(int resId) {
        return com.calbetra.agileplugin.redirect.Resources.getString(getResources2(), resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getResources2().getString(resId, args);
    }

    /**
     * Bitmap drawables are returned as they are, nine-patches are drawn into a new bitmap at their
     * intrinsic size, and any other type gives null.
     */
    public static BitmapDrawable getBitmapDrawable(int resid) {
        Drawable drawable = getDrawable(resid);
        if (drawable instanceof BitmapDrawable) {
            return (BitmapDrawable) drawable;
        } else if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = drawableToBitmap(drawable);
            return new BitmapDrawable(getResources2(), bitmap);
        }
        return null;
    }

    /**
     * Uses RGB_565 only for opaque drawables and ARGB_8888 otherwise. The drawable's intrinsic
     * width and height must be positive, as createBitmap rejects sizes of zero or less, and the
     * drawable's bounds are left set to its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Acts only on bitmaps denser than the screen that would draw narrower than the container,
     * relabelling the bitmap with the screen density so it draws at its pixel size. A 300 px
     * bitmap at 480 dpi on a 240 dpi screen draws 150 px wide; with a 400 px container it becomes
     * 300 px wide. The bitmap itself is changed, which affects every drawable sharing it.
     */
    public static void adjustDensity(Drawable drawable, Resources res, int containerWidth) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            int screenDensity = res.getDisplayMetrics().densityDpi;
            if (bd.getBitmap().getDensity() > screenDensity && drawable.getIntrinsicWidth() < containerWidth) {
                // Setting the target density away and back makes the drawable recompute its size
                // after the bitmap's density changes.
                bd.setTargetDensity(bd.getBitmap().getDensity());
                bd.getBitmap().setDensity(screenDensity);
                bd.setTargetDensity(screenDensity);
            }
        }
    }

    /**
     * Only an opaque bitmap drawable that is not already RGB_565 is redrawn into a new RGB_565
     * bitmap tagged with the display density. Any other drawable is returned unchanged, and null
     * gives null.
     */
    public static Drawable convertToRgb565(Resources res, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getOpacity() == PixelFormat.OPAQUE && bd.getBitmap().getConfig() != Bitmap.Config.RGB_565) {
                Bitmap bg = Bitmap.createBitmap(bd.getIntrinsicWidth(), bd.getIntrinsicHeight(),
                        Bitmap.Config.RGB_565);
                if (null != res.getDisplayMetrics()) {
                    bg.setDensity(res.getDisplayMetrics().densityDpi);
                }
                Canvas canvas = new Canvas(bg);
                bd.setBounds(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());
                bd.draw(canvas);
                // Detaches the old drawable from its callback before the new drawable takes its
                // place.
                bd.setCallback(null);
                bd = new BitmapDrawable(res, bg);
                return bd;
            }
        }
        return drawable;
    }

    public static BitmapDrawable roundCorners(BitmapDrawable bitmapDrawable,
                                              float radiusLT, float radiusRT, float radiusRB, float radiusLB,
                                              int width, int height) {

        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                // If either size is zero or negative, both are replaced by the intrinsic size, so
                // (0, 200) becomes the drawable's own width and height.
                if (width <= 0 || height <= 0) {
                    width = bitmapDrawable.getIntrinsicWidth();
                    height = bitmapDrawable.getIntrinsicHeight();
                }
                RoundedCornerEffect effect = new RoundedCornerEffect(radiusLT, radiusRT, radiusRB, radiusLB, width,
                        height);
                bitmap = effect.getBitmapProcessor().process("", BitmapPoolProvider.getPool(), bitmap);
                return new BitmapDrawable(getResources2(), bitmap);
            }
        }
        // Reached when the drawable or its bitmap is null.
        LogFacade.error(TAG, "setCorner has invalid bitmapDrawable");
        return null;
    }

    /**
     * The skin's colour for the id.
     */
    public static int getColor(int resId) {
        return getResInt(resId);
    }

    /**
     * A resolved skin colour is already final.
     */
    public static int resolveColor(int color) {
        return color;
    }

    /**
     * getDimen and getDimenPx both return pixel sizes from getDimensionPixelSize.
     */
    public static int getDimen(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimenPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static String getString(int resId) {
        return getString3(resId);
    }

    public static String getString(int resId, String arg) {
        return getFormattedString(resId, arg);
    }

    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    /**
     * The drawable of the id as the skin gives it; the resources are the app's own.
     */
    public static Drawable getDrawable(Resources res, int resId) {
        return getDrawable(resId);
    }

    /**
     * The id that the skin draws the resource under; the skin keeps the app's ids.
     */
    public static int getSkinName(int resId) {
        return resId;
    }

    public static void adjustDrawable(Drawable drawable, Resources res, int containerWidth) {
        adjustDensity(drawable, res, containerWidth);
    }

    public static void scaleToWidth(Drawable drawable, Resources res, int width) {
        adjustDensity(drawable, res, width);
    }

    public static Drawable wrapDrawable(Resources res, Drawable drawable) {
        return convertToRgb565(res, drawable);
    }

    public static Drawable applySkinDrawable(Resources res, Drawable drawable) {
        return convertToRgb565(res, drawable);
    }

    public static BitmapDrawable setRoundCorner(BitmapDrawable bitmapDrawable, float radiusLT, float radiusRT,
                                                float radiusRB, float radiusLB, int width, int height) {
        return roundCorners(bitmapDrawable, radiusLT, radiusRT, radiusRB, radiusLB, width, height);
    }
}
