/*
 * Each wrapper takes the Resources object as its first argument and returns whatever that call
 * returns. An id that names no resource of the right kind ends in Resources.NotFoundException from
 * the call itself.
 */
package com.calbetra.agileplugin.redirect;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Static forms of the android.content.res.Resources calls: each method makes the call it names on
 * the given resources.
 */
public class Resources {
    /**
     * Rounds the dimension and returns at least 1 pixel for a non-zero value: 1.4px gives 1, and
     * 0.4px also gives 1.
     */
    public static int getDimensionPixelSize(android.content.res.Resources res, int id) {
        return res.getDimensionPixelSize(id);
    }

    /**
     * Truncates the dimension toward zero instead of rounding: 1.7px gives 1, and 0.4px gives 0.
     */
    public static int getDimensionPixelOffset(android.content.res.Resources res, int id) {
        return res.getDimensionPixelOffset(id);
    }

    /**
     * Returns the unrounded pixel value, for example 1.5 for 1.5px.
     */
    public static float getDimension(android.content.res.Resources res, int id) {
        return res.getDimension(id);
    }

    public static String getString(android.content.res.Resources res, int id) {
        return res.getString(id);
    }

    public static String getString(android.content.res.Resources res, int id, Object... formatArgs) {
        return res.getString(id, formatArgs);
    }

    public static String[] getStringArray(android.content.res.Resources res, int id) {
        return res.getStringArray(id);
    }

    /**
     * Resolves no theme attributes; the overload below takes a theme and needs API level 23.
     */
    public static int getColor(android.content.res.Resources res, int id) {
        return res.getColor(id);
    }

    public static int getColor(android.content.res.Resources res, int id, android.content.res.Resources.Theme theme) {
        return res.getColor(id, theme);
    }

    public static ColorStateList getColorStateList(android.content.res.Resources res, int id) {
        return res.getColorStateList(id);
    }

    public static ColorStateList getColorStateList(android.content.res.Resources res, int id, android.content.res.Resources.Theme theme) {
        return res.getColorStateList(id, theme);
    }

    public static Drawable getDrawable(android.content.res.Resources res, int id) {
        return res.getDrawable(id);
    }

    public static Drawable getDrawable(android.content.res.Resources res, int id, android.content.res.Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }

    /**
     * Returns the full "package:type/entry" form, for example "pkg:drawable/icon", while the two
     * calls below give only "icon" and "drawable".
     */
    public static String getResourceName(android.content.res.Resources res, int id) {
        return res.getResourceName(id);
    }

    public static String getResourceEntryName(android.content.res.Resources res, int id) {
        return res.getResourceEntryName(id);
    }

    public static String getResourceTypeName(android.content.res.Resources res, int id) {
        return res.getResourceTypeName(id);
    }

    /**
     * The caller owns the returned stream and must close it.
     */
    public static InputStream openRawResource(android.content.res.Resources res, int id) {
        return res.openRawResource(id);
    }
}
