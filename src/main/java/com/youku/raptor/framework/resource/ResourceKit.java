/*
 * Central access point for app resources and unit conversion, built around one Context. Strings,
 * colors and drawables are looked up first in the theme held by MultiThemeRegister and then in the
 * app resources through the Resources redirect helper. Results go into small per-kind LRU caches
 * so repeated lookups skip both steps. Most code reaches it through the lazily created global
 * instance; release clears the caches but keeps the context, so the instance stays usable.
 */
package com.youku.raptor.framework.resource;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.multitheme.MultiThemeRegister;

public class ResourceKit {
    public static ResourceKit globalInstance;
    /**
     * Each cache holds up to 32 entries and drops the least recently used one beyond that; pixel
     * results are keyed by the exact float dp value.
     */
    public LruCache<Float, Integer> dpToPixelCache  = new LruCache<Float, Integer>(32);
    public Context context;
    public LruCache<Integer, String> stringCache = new LruCache<>(32);
    public LruCache<Integer, Integer> colorCache = new LruCache<>(32);
    public LruCache<Integer, Float> dimensionCache = new LruCache<>(32);
    /**
     * Shared by resource drawables (decimal id, or id_radius), gradients (colors, orientation and
     * radii joined by underscores) and setDrawable keys, so all of them live in one key space.
     */
    public LruCache<String, Drawable> drawableCache = new LruCache<>(32);
    /**
     * Throws on a null context, so every instance has a Context and the getters below need no null
     * check.
     */
    public ResourceKit(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Fail to construct ResourceKit with null context.");
        }
        this.context = context;
    }

    /**
     * The inner null check stops two threads that both passed the outer one from building two
     * instances. The app context from Raptor is used; if it is null the constructor throws.
     */
    public static ResourceKit getGlobalInstance() {
        if (globalInstance == null) {
            synchronized (ResourceKit.class) {
                if (globalInstance == null) {
                    globalInstance = new ResourceKit(Raptor.getAppCxt());
                }
            }
        }
        return globalInstance;
    }

    @Deprecated
    public static ResourceKit getGlobalInstance(Context context) {
        return getGlobalInstance();
    }

    public android.content.res.Resources getResources() {
        return context.getResources();
    }

    /**
     * Rounds half away from zero: the magnitude is converted and rounded, then the sign restored.
     * For -1.5 dp at density 2, applyDimension gives 3.0, adding 0.5 truncates to 3, result -3;
     * converting -1.5 directly would give (int)(-2.5) = -2. Zero returns 0 without reading display
     * metrics.
     */
    public static int applyDimensionInt(Context context, final int unit, final float value) {
        float w = value;
        boolean neg = false;
        if (w < 0.0F) {
            w *= -1.0F;
            neg = true;
        } else if (w == 0.0F) {
            return 0;
        }
        int res = (int)(TypedValue.applyDimension(unit, w, context.getResources().getDisplayMetrics()) + 0.5F);
        return neg ? res * -1 : res;
    }

    public static int dpToPixel(Context context, float dpValue) {
        return applyDimensionInt(context, TypedValue.COMPLEX_UNIT_DIP, dpValue);
    }

    public static int spToPixel(Context context, float spValue) {
        return applyDimensionInt(context, TypedValue.COMPLEX_UNIT_SP, spValue);
    }

    /**
     * Memoizes the static conversion for this instance's context; e.g. 8f gives 16 at density 2 on
     * the first call and comes from the cache afterwards.
     */
    public int dpToPixel(float dpValue) {
        Integer result = dpToPixelCache.get(dpValue);
        if (result == null) {
            result = dpToPixel(context, dpValue);
            if (result != null) {
                dpToPixelCache.put(dpValue, result);
            }
        }
        return result;
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Returns null if either color string is empty; Color.parseColor throws
     * IllegalArgumentException on text it cannot parse. Radii are applied only if at least one is
     * positive, and setCornerRadii takes x/y pairs clockwise from top-left, hence each radius
     * twice.
     */
    public static Drawable getDrawable(String startColor, String endColor, GradientDrawable.Orientation orientation, float ltRadius, float rtRadius, float rbRadius, float lbRadius) {
        if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable(orientation, new int[] {Color.parseColor(startColor), Color.parseColor(endColor)});
        if (ltRadius > 0 || rtRadius > 0 || rbRadius > 0 || lbRadius > 0) {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(new float[]{ltRadius, ltRadius, rtRadius, rtRadius, rbRadius, rbRadius, lbRadius, lbRadius});
        }
        return drawable;
    }

    /**
     * Cached per resource id like the other lookups, but with no theme step.
     */
    public float getDimension(int resId) {
        Float v = dimensionCache.get(resId);
        if (v == null) {
            v = Resources.getDimension(getResources(), resId);
            if (v != null) {
                dimensionCache.put(resId, v);
            }
        }
        return v;
    }

    public int getDimensionPixelSize(int resId) {
        return Resources.getDimensionPixelSize(getResources(), resId);
    }

    public Drawable getDrawable(int resId) {
        return getDrawable(resId, true);
    }

    public int getColor(int resId) {
        return getColor(resId, true);
    }

    /**
     * Lookup order is cache, then registered theme, then app resources. Only drawables under 600
     * px in both intrinsic dimensions are cached, so a 600x10 image is reloaded on every call. A
     * cached instance is handed to every caller, so state one caller sets on it is seen by the
     * others.
     */
    public Drawable getDrawable(int resId, boolean useCache) {
        Drawable d = null;
        if (useCache) {
            d = drawableCache.get(String.valueOf(resId));
        }
        if (d == null) {
            d = MultiThemeRegister.getInstance().getDrawable(resId);
            if (d == null) {
                d = Resources.getDrawable(getResources(), resId);
            }
            if (useCache && d != null && (d.getIntrinsicWidth() < 600 && d.getIntrinsicHeight() < 600)) {
                drawableCache.put(String.valueOf(resId), d);
            }
        }
        return d;
    }

    /**
     * Keyed by id and radius, e.g. resource 7 with radius 4.0 uses "7_4.0". A GradientDrawable is
     * copied through its constant state and mutated so setting the radius does not alter other
     * drawables loaded from the same resource.
     */
    public Drawable getDrawable(int resId, boolean useCache, float radius) {
        Drawable d = null;
        if (useCache) {
            d = drawableCache.get(String.valueOf(resId) + "_" + radius);
        }
        if (d == null) {
            d = MultiThemeRegister.getInstance().getDrawable(resId);
            if (d == null) {
                d = Resources.getDrawable(getResources(), resId);
            }
            if (d instanceof GradientDrawable && d.getConstantState() != null) {
                d = d.getConstantState().newDrawable().mutate();
            }
            if (useCache && d != null && (d.getIntrinsicWidth() < 600 && d.getIntrinsicHeight() < 600)) {
                drawableCache.put(String.valueOf(resId) + "_" + radius, d);
            }
        }
        // The radius is also set on a drawable taken from the cache; that instance has its own
        // state and belongs to this resource and radius only.
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setCornerRadius(radius);
        }
        return d;
    }

    /**
     * Integer-radii variant whose key joins every input, with the orientation's enum name in the
     * middle. Colors are parsed only on a miss, so an unparseable color throws before anything is
     * stored.
     */
    public Drawable getDrawable(String startColor, String endColor, GradientDrawable.Orientation orientation, int ltRadius, int rtRadius, int rbRadius, int lbRadius, boolean useCache) {
        if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
            return null;
        }
        // The lookup runs even when useCache is false, but its result is only used when useCache
        // is true.
        String key = startColor + "_" + endColor + "_" + orientation + "_" + ltRadius + "_" + rtRadius + "_" + rbRadius + "_" + lbRadius;
        Drawable drawable = drawableCache.get(key);
        if (useCache && drawable != null) {
            return drawable;
        }
        drawable = new GradientDrawable(orientation, new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        if (ltRadius > 0 || rtRadius > 0 || rbRadius > 0 || lbRadius > 0) {
            ((GradientDrawable) drawable).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) drawable).setCornerRadii(new float[]{ltRadius, ltRadius, rtRadius, rtRadius, rbRadius, rbRadius, lbRadius, lbRadius});
        }
        if (useCache) {
            drawableCache.put(key, drawable);
        }
        return drawable;
    }

    /**
     * Stores any drawable in the shared cache; an empty key or null drawable is ignored. A key
     * equal to a resource id's decimal text replaces that resource's cached drawable.
     */
    public void setDrawable(String key, Drawable drawable) {
        if (!TextUtils.isEmpty(key) && drawable!= null){
            drawableCache.put(key, drawable);
        }
    }

    /**
     * Reads only the cache, so it returns null once the entry is evicted or released.
     */
    public Drawable getDrawable(String key) {
        return !TextUtils.isEmpty(key) ? drawableCache.get(key) : null;
    }

    /**
     * Same theme-then-resources order as getDrawable; a null result is not cached and is looked up
     * again next time.
     */
    public String getString(int resId) {
        String result = stringCache.get(resId);
        if (result == null) {
            result = MultiThemeRegister.getInstance().getString(resId);
            if (result == null) {
                result = Resources.getString(getResources(), resId);
            }
            if (result != null) {
                stringCache.put(resId, result);
            }
        }

        return result;
    }

    /**
     * Formatted strings are not cached, since the result depends on args. A null or empty theme
     * result falls back to the platform Resources.getString with the same args.
     */
    public String getString(int resId, Object... args) {
        String result = MultiThemeRegister.getInstance().getString(resId, args);
        if (TextUtils.isEmpty(result)) {
            result = getResources().getString(resId, args);
        }
        return result;
    }

    /**
     * Same cache, theme, resources order as getDrawable; the Integer is unboxed on return.
     */
    public int getColor(int resId, boolean useCache) {
        Integer result = null;
        if (useCache) {
            result = colorCache.get(resId);
        }
        if (result == null) {
            result = MultiThemeRegister.getInstance().getColor(resId);
            if (result == null) {
                result = Resources.getColor(getResources(), resId);
            }
            if (useCache && result != null) {
                colorCache.put(resId, result);
            }
        }
        return result;
    }

    public String[] getStringArray(int resId) {
        return Resources.getStringArray(getResources(), resId);
    }

    public Context getContext() {
        return context;
    }

    public AssetManager getAssets() {
        return context.getAssets();
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ContentResolver getContentResolver() {
        return context.getContentResolver();
    }

    /**
     * Evicts every cache; the context and global instance remain, so later calls fill the caches
     * again.
     */
    public void release() {
        releaseDrawable();
        dimensionCache.evictAll();
        colorCache.evictAll();
        stringCache.evictAll();
        dpToPixelCache.evictAll();
    }

    /**
     * Clears only drawables, including entries added through setDrawable.
     */
    public void releaseDrawable() {
        drawableCache.evictAll();
    }

}
