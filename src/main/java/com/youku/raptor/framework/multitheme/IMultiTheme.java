/*
 * Lookup contract keyed by Android resource id. The varargs getString takes format arguments
 * alongside the id, and 0 or null means the app's own resource stays.
 */
package com.youku.raptor.framework.multitheme;

import android.graphics.drawable.Drawable;

/**
 * A theme that may replace the app's colors, drawables and strings by resource id. A method
 * returns 0 / null when the theme has no replacement for the id.
 */
public interface IMultiTheme {

    int getColor(int colorResId);

    Drawable getDrawable(int drawableResId);

    String getString(int stringResId);

    String getString(int stringResId, Object... formatArgs);
}
