/*
 * Gives the 375 design width and the physical screen width in pixels.
 */
package app.alvenia.util;

import android.content.res.Resources;

/**
 * Sizes of the templates' design: they are drawn for a screen 375 wide ("pt" units), scaled to the
 * real screen width.
 */
public class DesignScale {
    public static final float DEFAULT_DESIGN_WIDTH = 375f;

    public static float screenWidth() {
        // System resources report the whole display's width, independent of any window or app
        // context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getDefaultWidth() {
        return DEFAULT_DESIGN_WIDTH;
    }
}
