/*
 * Converts dp to pixels with the context's display density, or the system density when the context
 * is null, rounding to the nearest pixel; the other three methods are aliases of dpToPx.
 */
package app.tv.common.vip.member.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Density independent sizes to pixels of the screen.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 pixels.
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int convertDpToPixel(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
