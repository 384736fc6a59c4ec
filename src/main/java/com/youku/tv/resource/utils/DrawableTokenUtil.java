/*
 * Resolves a background token name into a Drawable. The result is either a solid color from the
 * color tokens, or a gradient or resource image described by a DrawableParam. The param is taken
 * first from the current theme, then from a static table. That table is filled lazily on first use
 * from color resources named after each gradient token, plus fixed mask and corner entries. The
 * full getDrawable overload does all the work; the shorter ones pass zero radii, shared false and
 * animation type 0. Rounded gradients are cached, and later calls get either the cached instance
 * or a copy made from its constant state.
 */
package com.youku.tv.resource.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.TokenDefine;
import com.youku.tv.resource.manager.ThemeManager;
import com.youku.tv.resource.widget.utils.ResourceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 如果需要添加新背景，需要前往文件TokenDefine在相应列表定义bgToken，并在此类loadDrawableParams()增加定义构造DrawableParam
 */
public class DrawableTokenUtil {
    /**
     * Maps a token name to its DrawableParam and is filled once by loadDrawableParams. Several
     * keys are aliases holding the same DrawableParam instance as another key, so changing a
     * param's public fields through one key changes it for every alias.
     */
    public static Map<String, DrawableParam> drawableParams = new HashMap();
    /**
     * Only rounded GradientDrawables are stored here, keyed by token, animation type, resolved
     * param and the four radii; it is
     * never cleared, so theme changes do not evict entries.
     */
    public static Map<String, Drawable> drawableCache = new HashMap();

    /**
     * The table is loaded only when it is empty, while the class lock is held, so concurrent first
     * callers load it once. The map is returned after the lock is released. Emptiness is the only
     * marker of loading, so a table that stays empty is loaded again on every call.
     */
    public static Map<String, DrawableParam> getDrawableParams() {
        synchronized (DrawableTokenUtil.class) {
            if (drawableParams.size() == 0)
                loadDrawableParams();
        }
        return drawableParams;
    }

    /**
     * Gradient entries are added first because the mask and corner entries below copy them by key.
     */
    public static void loadDrawableParams() {
        /////////////////color///////////////////
        ResourceKit rs = ResourceKit.getGlobalInstance();
        // Each gradient token is looked up as three color resources with the suffixes _f, _m and
        // _t; getIdentifier returns 0 for a name that does not exist.
        for (String bgToken : TokenDefine.sTokenColorGradients) {
            int resId_f = rs.getResources().getIdentifier(bgToken + "_f", "color", ResConfig.getAppContext().getPackageName());
            int resId_m = rs.getResources().getIdentifier(bgToken + "_m", "color", ResConfig.getAppContext().getPackageName());
            int resId_t = rs.getResources().getIdentifier(bgToken + "_t", "color", ResConfig.getAppContext().getPackageName());
            DrawableParam param;
            // With no _m color the gradient has two stops, _f then _t; with one it has three
            // stops, _f, _m, _t. Both forms use the default TL_BR orientation.
            if (resId_m == 0) {
                param = new DrawableParam(new int[]{
                        rs.getColor(resId_f, false),
                        rs.getColor(resId_t, false)
                });
            } else {
                param = new DrawableParam(new int[]{
                        rs.getColor(resId_f, false),
                        rs.getColor(resId_m, false),
                        rs.getColor(resId_t, false)
                });
            }
            drawableParams.put(bgToken, param);
        }

        //////////////mask////////////////
        drawableParams.put("mask_overall_solid_left", drawableParams.get("color_bg_secondaryGrouped_black"));
        // These solid masks, like the left one above, alias the color_bg_secondaryGrouped_black
        // entry. If that key was never loaded, get returns null and null is stored, which later
        // lookups treat as no param.
        drawableParams.put("mask_overall_solid_right", drawableParams.get("color_bg_secondaryGrouped_black"));
        drawableParams.put("mask_overall_solid_up", drawableParams.get("color_bg_secondaryGrouped_black"));
        drawableParams.put("mask_overall_solid_down", drawableParams.get("color_bg_secondaryGrouped_black"));

        // Gradient masks fade from a black color to transparent, and the orientation sets the
        // direction. For example, LEFT_RIGHT puts the opaque end at the left edge. The up and down
        // masks fade in three stops, passing through color_black50.
        drawableParams.put("mask_overall_gradients_left", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black80), rs.getColor(R.color.color_transparent)}, GradientDrawable.Orientation.LEFT_RIGHT));
        drawableParams.put("mask_overall_gradients_right", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black), rs.getColor(R.color.color_transparent)}, GradientDrawable.Orientation.RIGHT_LEFT));
        drawableParams.put("mask_overall_gradients_up", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black), rs.getColor(R.color.color_black50), rs.getColor(R.color.color_transparent)}, GradientDrawable.Orientation.TOP_BOTTOM));
        drawableParams.put("mask_overall_gradients_down", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black), rs.getColor(R.color.color_black50), rs.getColor(R.color.color_transparent)}, GradientDrawable.Orientation.BOTTOM_TOP));

        // All over-media masks use the same two-stop fade from color_black60 to transparent and
        // differ only in orientation.
        drawableParams.put("mask_overmedia_left", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black60), rs.getColor(R.color.color_transparent)}, GradientDrawable.Orientation.LEFT_RIGHT));
        drawableParams.put("mask_overmedia_right", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black60), rs.getColor(R.color.color_transparent)}, GradientDrawable.Orientation.RIGHT_LEFT));
        drawableParams.put("mask_overmedia_up", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black60), rs.getColor(R.color.color_transparent)}, GradientDrawable.Orientation.TOP_BOTTOM));
        drawableParams.put("mask_overmedia_down", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black60), rs.getColor(R.color.color_transparent)}, GradientDrawable.Orientation.BOTTOM_TOP));

        //////////////corner///////////////////////
        drawableParams.put("CornerTag_general_red", drawableParams.get("color_red_gradients"));
        // Like the red entry above, these corner tags alias the blue and orange gradient params.
        // The black tag is a two-stop gradient of one color, so it draws as a flat fill.
        drawableParams.put("CornerTag_general_blue", drawableParams.get("color_blue_gradients"));
        drawableParams.put("CornerTag_general_orange", drawableParams.get("color_orange_gradients"));
        drawableParams.put("CornerTag_general_black", new DrawableParam(
                new int[]{rs.getColor(R.color.color_black, false), rs.getColor(R.color.color_black, false)}));
        drawableParams.put("CornerTag_general_vip", new DrawableParam(
                new int[]{rs.getColor(R.color.color_corner_vip_bg_f, false), rs.getColor(R.color.color_corner_vip_bg_t, false)}));

        // The mini corner tags alias entries already in the map, so these lines must stay after
        // the entries they copy, in particular CornerTag_general_vip.
        drawableParams.put("CornerTagMini_general_red", drawableParams.get("color_red_gradients"));
        drawableParams.put("CornerTagMini_general_blue", drawableParams.get("color_blue_gradients"));
        drawableParams.put("CornerTagMini_general_vip", drawableParams.get("CornerTag_general_vip"));
    }

    // 1、如果是某一个token，则返回相应的bg，如果是一个gradient的数组，返回Drawable为GradientDrawable
    public static Drawable getDrawable(String bgToken) {
        // Zero on every corner means no rounding and no caching.
        return getDrawable(bgToken, 0, 0, 0, 0);
    }

    /**
     * This is an instance method, so it needs an object of this class; it forwards a fixed token
     * with the given radii.
     */
    public Drawable blueGradients(float topLeft, float topRight, float bottomRight, float bottomLeft){
        return getDrawable("color_brandBlue_gradients", topLeft, topRight, bottomRight, bottomLeft);
    }

    public Drawable vipGlodenGradients(float topLeft, float topRight, float bottomRight, float bottomLeft){
        return getDrawable("color_vipGold_gradients", topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Describes one background: either a drawable resource id (resId > 0) or gradient colors drawn
     * along the orientation.
     */
    public static class DrawableParam {// 背景值描述
        public int[] gradientColors;
        /**
         * Stays 0 for the gradient constructors; getDrawable uses resId > 0 to choose the resource
         * path over the gradient path.
         */
        public int resId;
        /**
         * Default for params built without an orientation, so such gradients run from top-left to
         * bottom-right.
         */
        public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;

        public DrawableParam(int resId) {
            this.resId = resId;
        }

        public DrawableParam(int[] gradientColors) {
            this.gradientColors = gradientColors;
        }

        public DrawableParam(int[] gradientColors, GradientDrawable.Orientation orientation) {
            this.gradientColors = gradientColors;
            this.orientation = orientation;
        }

        /**
         * This string is part of the drawable cache key, so params with equal colors give equal
         * keys. Orientation and resId are not in it, and a param built only from a resId prints
         * gradientColors_null.
         */
        @Override
        public String toString() {
            return "gradientColors_" + Arrays.toString(gradientColors);
        }

    }

    public static Drawable getDrawable(String bgToken, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return getDrawable(bgToken, topLeft, topRight, bottomRight, bottomLeft, false);
    }

    public static DrawableParam getDrawableParam(String token) {
        return getDrawableParam(token, 0);
    }

    /**
     * A DrawableParam supplied by the theme for this token and animation type wins. Any other
     * theme value, or none, falls back to the static table, and null is returned when neither has
     * the token.
     */
    public static DrawableParam getDrawableParam(String token, int animationType) {
        Object tokenValue = ThemeManager.getInstance().getTokenValue(token, animationType);
        DrawableParam value = tokenValue instanceof DrawableParam ? (DrawableParam) tokenValue : null;
        if (value == null) {
            value = getDrawableParams().get(token);
        }
        return value;
    }

    public static Drawable getDrawable(String bgToken, float topLeft, float topRight, float bottomRight, float bottomLeft, boolean shared) {
        return getDrawable(bgToken, topLeft, topRight, bottomRight, bottomLeft, shared, 0);
    }

    public static Drawable getDrawable(String bgToken, float topLeft, float topRight, float bottomRight, float bottomLeft, int animationType) {
        return getDrawable(bgToken, topLeft, topRight, bottomRight, bottomLeft, false, animationType);
    }

    /**
     * Resolution runs in this order: cache, then solid color, then a DrawableParam from the theme
     * or the table, with rounding applied last. Returns null for an empty token or for one that
     * matches nothing.
     */
    public static Drawable getDrawable(String bgToken, float topLeft, float topRight, float bottomRight, float bottomLeft, boolean shared, int animationType) {
        if (TextUtils.isEmpty(bgToken))
            return null;

        // Any positive corner turns rounding on; zero or negative radii on all four corners leave
        // the drawable square.
        boolean specifyRadius = topLeft > 0 || topRight > 0 || bottomRight > 0 || bottomLeft > 0;
        // The key uses float string forms for the radii, so 8 and 8.0f map to the same entry.
        String cacheKey = bgToken + "_" + animationType + "_" + getDrawableParam(bgToken, animationType) + "_" + topLeft + "_" + topRight + "_" + bottomRight + "_" + bottomLeft;
        Drawable drawable = drawableCache.get(cacheKey);
        // On a hit, shared true returns the cached instance itself; otherwise a new drawable is
        // made from its constant state. A cached entry without a constant state is ignored and
        // rebuilt.
        if (drawable != null && drawable.getConstantState() != null)
            return shared ? drawable : drawable.getConstantState().newDrawable();
        // A nonzero color int means the token resolved as a color; zero sends it on to the param
        // lookup below.
        int colorInt = ColorTokenUtil.getColorIntWithAlpha(bgToken, 0, animationType);
        if (colorInt != 0)
            if (specifyRadius) {
                // The eight radii are x,y pairs per corner, clockwise from top-left, as
                // RoundRectShape expects. For example, topLeft 8 with the rest 0 gives
                // {8,8,0,0,0,0,0,0}. The null inset and inner radii give a filled shape.
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, null, null));
                shapeDrawable.getPaint().setColor(colorInt);
                shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
                drawable = shapeDrawable;
            } else
                drawable = new ColorDrawable(colorInt);

        if (drawable == null) {
            // Same theme-then-table lookup as getDrawableParam.
            Object tokenValue = ThemeManager.getInstance().getTokenValue(bgToken, animationType);
            DrawableParam value = tokenValue instanceof DrawableParam ? (DrawableParam) tokenValue : null;
            if (value == null) {
                value = getDrawableParams().get(bgToken);
            }
            if (value != null) {
                // A resource id takes priority over colors; otherwise a GradientDrawable is built
                // from the param's colors and orientation.
                if (value.resId > 0) {
                    drawable = ResourceKit.getGlobalInstance().getDrawable(value.resId);
                } else {
                    drawable = new GradientDrawable(value.orientation, value.gradientColors);
                }
            }
        }

        // Color shapes are already rounded at this point. Here gradients get corner radii and are
        // cached, and bitmaps are copied with rounded corners. Other drawable types are returned
        // unrounded.
        if (specifyRadius && drawable != null) {
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
                // Only this branch writes the cache, and the stored instance is also the one
                // returned to this first caller, whatever shared was.
                drawableCache.put(cacheKey, drawable);
            } else if (drawable instanceof BitmapDrawable) {
                Bitmap roundedCornerBitmap = ResourceUtil.processRoundedCorner(((BitmapDrawable) drawable).getBitmap(), new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, 0, 0);
                // If rounding yields no bitmap, the square bitmap drawable is returned as is.
                if (roundedCornerBitmap != null)
                    drawable = new BitmapDrawable(roundedCornerBitmap);
            }
        }
        return drawable;
    }
}
