/*
 * Converts dp, sp and pixel values and builds the drawables that cloud view elements draw: parsed
 * colors, solid or rounded color fills, gradients, local resource images and remotely loaded
 * images. Three shared static LRU caches of 20 entries each hold parsed colors, resolved resource
 * ids and built drawables, keyed by the input string or by the value plus its four corner radii. A
 * url counts as local if it is empty or starts with "local:" or "local/"; such urls are resolved
 * through resource identifiers and optionally rounded by processRoundedCorner, and any other url
 * goes to the configured image loader proxy. When image effects are requested,
 * handleDrawableEffect renders the drawable into a bitmap on a worker, applies each effect and
 * posts the result back through the element's cloud view.
 */
package com.youku.cloudview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.proxy.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class ResUtil {
    public static final String TAG = "CloudView-ResUtil";
    /**
     * A failed parse is never stored here, so a bad color string is parsed again on every call.
     */
    public static final LruCache<String, Integer> sColorCache = new LruCache<String, Integer>(20);
    public static final LruCache<String, Integer> sResIdCache = new LruCache<String, Integer>(20);
    /**
     * Holds both color and gradient drawables, and a hit returns the same drawable instance to
     * every caller with an equal key.
     */
    public static final LruCache<String, Drawable> sDrawableCache = new LruCache<String, Drawable>(20);

    public static int dpToPixel(Context context, float dp) {
        return applyDimensionInt(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int spToPixel(Context context, float sp) {
        return applyDimensionInt(context, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Rounds half away from zero by converting the absolute value and restoring the sign
     * afterwards: 1.3dp at density 1.5 gives 1.95 + 0.5 = 2.45, so 2, and -1.3dp gives -2. Zero
     * returns at once without reading the display metrics.
     */
    public static int applyDimensionInt(Context context, int unit, float value) {
        boolean neg = false;
        if (value < 0) {
            neg = true;
            value *= -1;
        } else if (value == 0) {
            return 0;
        }

        value = TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
        value += 0.5f;
        if (neg) {
            value *= -1;
        }
        return (int) value;
    }

    /**
     * Adds 0.5 before truncating, so 45px at density 1.5 gives 30.5, which becomes 30 dp.
     */
    public static int pixelToDp(Context context, float pixel) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pixel / scale + 0.5f);
    }

    /**
     * Divides by 1.5 to get dp and then converts that to device pixels: 90 becomes 60dp, which is
     * 120px at density 2.
     */
    public static int getPxBase1080P(Context context, int px) {
        return dpToPixel(context, (float) px / 1.5f);
    }

    /**
     * On a cache miss the string is parsed and cached; a parse failure returns Integer.MAX_VALUE
     * without caching. A parsed or cached value equal to Integer.MAX_VALUE is returned as
     * Color.WHITE instead.
     */
    public static int getColor(String color) {
        Integer c = sColorCache.get(color);
        if (c == null) {
            try {
                c = Color.parseColor(color);
                sColorCache.put(color, c);
            } catch (Exception e) {
                return Integer.MAX_VALUE;
            }
        }
        return c == Integer.MAX_VALUE ? Color.WHITE : c;
    }

    /**
     * Builds a rounded ShapeDrawable when any radius is positive, otherwise a plain ColorDrawable.
     * Results are cached under a key made from the color int and all four radii, and any exception
     * yields null.
     */
    public static Drawable getColorDrawable(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        String key = color + "_" + topLeft + "_" + topRight + "_" + bottomRight + "_" + bottomLeft;
        try {
            Drawable drawable = sDrawableCache.get(key);
            if (drawable != null) {
                return drawable;
            }
            if (topLeft > 0 || topRight > 0 || bottomRight > 0 || bottomLeft > 0) {
                // RoundRectShape takes an x and y radius per corner in the order top-left,
                // top-right, bottom-right, bottom-left, so each corner gets the same radius on
                // both axes.
                RoundRectShape shape = new RoundRectShape(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, null, null);
                ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
                shapeDrawable.getPaint().setColor(color);
                shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
                drawable = shapeDrawable;
            } else {
                drawable = new ColorDrawable(color);
            }
            sDrawableCache.put(key, drawable);
            return drawable;
        } catch (Exception e) {
            if (CVConfig.DEBUG) {
                Log.w("CloudView", "getColorDrawable failed: key = " + key
                    + ", error = " + com.youku.tv.uiutils.log.Log.getSimpleMsgOfThrowable(e));
            }
            return null;
        }
    }

    /**
     * An unparsable string reaches the int overload as Integer.MAX_VALUE, which getColor returns
     * on failure, and that value is used as the fill color.
     */
    public static Drawable getColorDrawable(String color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return getColorDrawable(getColor(color), topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable getDrawable(int resId) {
        return CVConfig.getResourceProxy().getDrawable(resId);
    }

    /**
     * Drops the six-character prefix, then looks the name up as a drawable and, failing that, as a
     * raw resource. The id is cached even when it is 0, so a missing name is not searched for
     * again. Returns null for a non-local url or an unknown resource.
     */
    public static Drawable getLocalDrawable(CVContext context, String url, int width, int height, float[] radius) {
        if (isLocalImage(url)) {
            String res = url.substring(6);
            Integer resId = sResIdCache.get(res);
            if (resId == null) {
                resId = context.getContext().getResources().getIdentifier(res, "drawable", context.getContext().getPackageName());
                if (resId == 0) {
                    resId = context.getContext().getResources().getIdentifier(res, "raw", context.getContext().getPackageName());
                }
                sResIdCache.put(res, resId);
            }
            if (resId != 0) {
                Drawable d = getDrawable(resId);
                // Only bitmap drawables are rounded; if processRoundedCorner returns null the
                // unrounded drawable is kept.
                if (d instanceof BitmapDrawable && hasRadius(radius)) {
                    Bitmap bitmap = processRoundedCorner(((BitmapDrawable) d).getBitmap(), radius, width, height);
                    if (bitmap != null) {
                        d = new BitmapDrawable(bitmap);
                    }
                }
                return d;
            }
        }
        return null;
    }

    public static Typeface getSpecialTypeface(String res) {
        return CVConfig.getResourceProxy().getSpecialTypeface(res);
    }

    /**
     * Arrays shorter than four entries are treated as having no radius even if they hold positive
     * values.
     */
    public static boolean hasRadius(float[] radius) {
        if (radius != null && radius.length >= 4) {
            for (float f : radius) {
                if (f > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isLocalImage(String url) {
        return TextUtils.isEmpty(url) || url.startsWith("local:") || url.startsWith("local/");
    }

    /**
     * Returns a ticket only for remote urls. Local urls are resolved on the calling thread and
     * reported through the listener, so null is returned for them. A detached element, an empty
     * url or "{}" does nothing at all, and the listener is not called.
     */
    public static ImageLoaderProxy.Ticket loadImage(final Element element, String url, final int width, final int height, final float[] radius, final ImageLoaderProxy.Listener listener, final List<ImageLoaderProxy.ImageEffect> imageEffects) {
        ImageLoaderProxy.Ticket ticket = null;
        if (element != null && element.isAttached() && !TextUtils.isEmpty(url) && !url.equals("{}")) {
            if (isLocalImage(url)) {
                Drawable drawable = getLocalDrawable(element.getCloudView().getCVContext(), url, width, height, radius);
                if (drawable != null) {
                    handleDrawableEffect(element, drawable, imageEffects, width, height, listener);
                } else if (listener != null) {
                    listener.onImageLoadFailed(null, null);
                }
            } else {
                ticket = CVConfig.getImageLoaderProxy().getBitmap(url, width, height, radius, listener, imageEffects);
            }
        }
        return ticket;
    }

    /**
     * Effects run only when the element is attached, the drawable is non-null, the effect list is
     * non-empty and both target sizes are positive. In every other case the listener receives the
     * original drawable at once on the calling thread.
     */
    public static void handleDrawableEffect(final Element element, Drawable dstDrawable,
                                            final List<ImageLoaderProxy.ImageEffect> imageEffects,
                                            final int dstWidth, final int dstHeight,
                                            final ImageLoaderProxy.Listener listener) {
        if (element != null && element.isAttached() && dstDrawable != null && imageEffects != null && imageEffects.size() != 0 && dstWidth > 0 && dstHeight > 0) {
            final Drawable drawable = dstDrawable;
            // Queued work under this element's identity key is removed first, so an earlier
            // pending effect job for the same element does not run after this newer one.
            AsyncUtil.removeWorkRunnable(element.getIdentityKey());
            AsyncUtil.executeWork(new AsyncUtil.IdentityRunnable(element.getIdentityKey()) {
                @Override
                public void run() {
                    Bitmap bitmap;
                    if (drawable instanceof BitmapDrawable
                            && ((BitmapDrawable) drawable).getBitmap().getWidth() == dstWidth
                            && ((BitmapDrawable) drawable).getBitmap().getHeight() == dstHeight) {
                        // A bitmap drawable that already has the target size is drawn into its own
                        // bitmap instead of a new one.
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else {
                        // Any other drawable, including a bitmap of another size, is drawn into a
                        // new bitmap of the target size.
                        bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
                    }
                    // Canvas requires a mutable bitmap, so an immutable one is first copied into a
                    // mutable ARGB_8888 bitmap.
                    if (!bitmap.isMutable()) {
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, dstWidth, dstHeight);
                    drawable.draw(canvas);
                    // Effects run in list order on the same bitmap, each receiving null as its
                    // first argument.
                    for (ImageLoaderProxy.ImageEffect imageEffect : imageEffects) {
                        imageEffect.effect(null, bitmap);
                    }
                    // The element may have been detached while this ran on the worker, so
                    // attachment is checked again before the result is posted to the cloud view
                    // with no delay.
                    if (listener != null && element.isAttached()) {
                        final Bitmap result = bitmap;
                        element.getCloudView().postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageLoadSuccess(new BitmapDrawable(result));
                            }
                        }, 0);
                    }
                }
            });
        } else if (listener != null) {
            listener.onImageLoadSuccess(dstDrawable);
        }
    }

    /**
     * Splits the value on commas; tokens that ExprUtil.isColor accepts become gradient colors, and
     * any other token sets the orientation, with the last such token winning and TL_BR as the
     * default. For example, "#FF0000,#0000FF" gives a two-color TL_BR gradient. With fewer than
     * two colors it returns null and caches nothing.
     */
    public static Drawable getGradientDrawable(String gradientValue, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (!TextUtils.isEmpty(gradientValue)) {
            String key = gradientValue + "_" + topLeft + "_" + topRight + "_" + bottomRight + "_" + bottomLeft;
            Drawable drawable = sDrawableCache.get(key);
            if (drawable != null) {
                return drawable;
            }
            ArrayList<String> colorList = new ArrayList<>();
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
            String[] values = gradientValue.split(",");
            for (int i = 0; i < values.length; i++) {
                if (ExprUtil.isColor(values[i])) {
                    colorList.add(values[i]);
                } else {
                    orientation = ExprUtil.parseGradientOrientation(values[i]);
                }
            }
            if (colorList.size() >= 2) {
                drawable = getGradientDrawable(colorList.toArray(new String[0]), orientation, topLeft, topRight, bottomRight, bottomLeft);
                if (drawable != null) {
                    sDrawableCache.put(key, drawable);
                }
            } else if (CVConfig.DEBUG) {
                Log.w("CloudView", "getGradientDrawable failed: gradient = " + gradientValue);
            }
            return drawable;
        }
        return null;
    }

    /**
     * Also returns null for a null orientation, which happens when the string overload's
     * orientation token does not parse. Colors go through getColor, so an unparsable entry becomes
     * Integer.MAX_VALUE; corner radii are set only when at least one is positive.
     */
    public static Drawable getGradientDrawable(String[] colors, GradientDrawable.Orientation orientation, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (colors == null || colors.length < 2 || orientation == null) {
            return null;
        }
        try {
            int[] colorArray = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                colorArray[i] = getColor(colors[i]);
            }
            GradientDrawable drawable = new GradientDrawable(orientation, colorArray);
            if (topLeft > 0 || topRight > 0 || bottomRight > 0 || bottomLeft > 0) {
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            }
            return drawable;
        } catch (Exception e) {
            if (CVConfig.DEBUG) {
                Log.w("CloudView", "getGradientDrawable failed: error = "
                    + com.youku.tv.uiutils.log.Log.getSimpleMsgOfThrowable(e));
            }
            return null;
        }
    }

    /**
     * Returns null when there is no positive radius. When target sizes are given and differ from
     * the bitmap, the bitmap is scaled uniformly so that it covers the target. The output keeps
     * the scaled bitmap's own size and is not cropped to the target.
     */
    public static Bitmap processRoundedCorner(Bitmap bitmap, float[] radius, int width, int height) {
        if (!hasRadius(radius)) {
            return null;
        }
        // A four-entry array of per-corner radii is expanded to the eight x,y values that
        // Path.addRoundRect expects.
        if (radius.length == 4) {
            radius = new float[]{radius[0], radius[0], radius[1], radius[1], radius[2], radius[2], radius[3], radius[3]};
        }

        boolean needScale = false;
        float scale = 1f;
        int realWidth = bitmap.getWidth();
        int realHeight = bitmap.getHeight();
        if (width > 0 && height > 0 && (width != realWidth || height != realHeight)) {
            needScale = true;
        }
        if (needScale) {
            // Compares aspect ratios without division. A bitmap that is wider than the target is
            // scaled to match the target height, and otherwise it is scaled to match the target
            // width. For example, 400x200 into 100x100 gives a scale of 0.5 and a 200x100 output.
            if (realWidth * height > realHeight * width) {
                scale = height / (float) realHeight;
                realWidth = (int) (realWidth * scale + 0.5);
                realHeight = height;
            } else {
                scale = width / (float) realWidth;
                realHeight = (int) (realHeight * scale + 0.5);
                realWidth = width;
            }
        }
        Bitmap output = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP tiling, together with the local matrix, samples the original bitmap at the output
        // scale, so the rounded path covering the whole output is filled with the scaled image.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (needScale) {
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);

        Path p = new Path();
        RectF outerRect = new RectF(0, 0, realWidth, realHeight);
        p.addRoundRect(outerRect, radius, Path.Direction.CW);
        canvas.drawPath(p, paint);
        return output;
    }
}
