/*
 * Converts dp to pixels with a Resources object's density, and sets a bitmap as a view's
 * background. Both helpers accept null input without throwing.
 */
package app.message.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Sizes and backgrounds for pop-up views, from the given resources' display density.
 */
public class PopupSizeUtil {

    public static int dipToPx(float dipValue, Resources resources) {
        if (resources == null) {
            // With no resources the density is taken as 1, so the value is only rounded.
            return Math.round(dipValue);
        }
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.0, which casts to 5.
        return (int) (resources.getDisplayMetrics().density * dipValue + 0.5f);
    }

    public static int dpToPx(float dp, Resources resources) {
        return dipToPx(dp, resources);
    }

    /**
     * Shows the bitmap as the background of the view, scaled to fill it.
     */
    public static void applyBackground(Context context, Bitmap bitmap, View view) {
        if (context == null || bitmap == null || view == null) {
            return;
        }
        view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }
}
