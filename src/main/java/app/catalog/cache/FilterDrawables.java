/*
 * Produces the filter icon tinted to one of several colors chosen by an int code.
 * createFilterDrawable loads the icon, then either clears its color filter or scales its red,
 * green and blue channels by a target color's fractions. The color getters read theme tokens or
 * return fixed values.
 */
package app.catalog.cache;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import app.res.drawable3.DrawableRes2;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;

public class FilterDrawables {
    /**
     * Filter codes run from 0 to 5; any other value is tinted like FILTER_BLUE.
     */
    public static final int FILTER_BLACK = 0;
    public static final int FILTER_BLUE = FILTER_BLACK + 1;
    public static final int FILTER_DARK = FILTER_BLACK + 2;
    public static final int FILTER_GOLDEN = FILTER_BLACK + 3;
    public static final int FILTER_WRITE = FILTER_BLACK + 4;
    public static final int FILTER_WRITE_LIGHT = FILTER_BLACK + 5;

    public static int getBlackColor() {
        return ColorTokenUtil.getColorInt("color_primaryInfo_black");
    }

    public static Drawable createFilterDrawable(int filterColor) {
        Drawable drawable = ResourceKit.getGlobalInstance().getDrawable(DrawableRes2.icon_filter_white_std, false);                // Not a token. This is a drawable.
        if (filterColor == FILTER_WRITE) {
            // FILTER_WRITE removes any filter, leaving the icon's own colors.
            drawable.setColorFilter(null);
        } else {
            ColorMatrix cm = new ColorMatrix();
            // This red-only scale is overwritten by every branch below.
            cm.setScale(1, 0, 0, 1);
            if (filterColor == FILTER_BLACK) {
                int color = getBlackColor();
                // Channel fractions scale the icon: a pixel of 255 in a channel becomes exactly
                // the target's value there, while the alpha scale of 1 keeps the icon's
                // transparency.
                float r = Color.red(color) * 1f / 255;
                float b = Color.green(color) * 1f / 255;
                float g = Color.blue(color) * 1f / 255;
                cm.setScale(r, b, g, 1);
            } else if (filterColor == FILTER_BLUE) {
                int color = getBlueColor();
                float r = Color.red(color) * 1f / 255;
                float b = Color.green(color) * 1f / 255;
                float g = Color.blue(color) * 1f / 255;
                cm.setScale(r, b, g, 1);
            } else if (filterColor == FILTER_DARK) {
                // With 0xff513338 the scales are 81/255, about 0.32, for red, 51/255 = 0.2 for
                // green and 56/255, about 0.22, for blue.
                int color = getDarkColor();
                float r = Color.red(color) * 1f / 255;
                float b = Color.green(color) * 1f / 255;
                float g = Color.blue(color) * 1f / 255;
                cm.setScale(r, b, g, 1);
            } else if (filterColor == FILTER_GOLDEN) {
                int color = getGoldenColor();
                float r = Color.red(color) * 1f / 255;
                float b = Color.green(color) * 1f / 255;
                float g = Color.blue(color) * 1f / 255;
                cm.setScale(r, b, g, 1);
            } else if (filterColor == FILTER_WRITE_LIGHT) {
                int color = getWhiteLightColor();
                float r = Color.red(color) * 1f / 255;
                float b = Color.green(color) * 1f / 255;
                float g = Color.blue(color) * 1f / 255;
                cm.setScale(r, b, g, 1);
            } else {
                // Unknown codes fall back to the blue tint.
                int color = getBlueColor();
                float r = Color.red(color) * 1f / 255;
                float b = Color.green(color) * 1f / 255;
                float g = Color.blue(color) * 1f / 255;
                cm.setScale(r, b, g, 1);
            }
            drawable.setColorFilter(new ColorMatrixColorFilter(cm));
        }
        return drawable;
    }

    public static int getGoldenColor() {
        return ColorTokenUtil.getColorInt("color_vipGold_pure");
    }

    public static Drawable getFilterDrawable(int filterColor) {
        return createFilterDrawable(filterColor);
    }

    public static int getBlueColor() {
        return ColorTokenUtil.getColorInt("color_brandBlue_pure");
    }

    public static int getDarkColor() {
        // Fixed opaque color, not read from the theme.
        return 0xff513338;
    }

    // Not a token
    public static int getWhiteLightColor() {
        // Only the RGB bytes matter to the filter: 0x99 is 153, giving a scale of 0.6 on each
        // channel, and the 0x99 alpha is ignored because the alpha scale stays 1.
        return 0x99999999;
    }
}
