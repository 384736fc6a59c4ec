/*
 * Clears an image view's drawable without recycling the bitmap.
 */
package com.youku.passport.utils;

import android.widget.ImageView;

/**
 * Picture helpers of the passport pages.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Lets go of the view's picture (it may be shared with the image cache, so it is not recycled
     * by force).
     */
    public static void recycle(ImageView view) {
        if (view != null) {
            // A null drawable releases the view's reference to the picture; a null view is
            // ignored.
            view.setImageDrawable(null);
        }
    }
}
