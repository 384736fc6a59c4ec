/*
 * Static resource helpers that all resolve through BusinessConfig's application context. When that
 * context is null, getResources falls back to the system resources, where the app's ids do not
 * resolve. getString and getDrawable turn the resulting NotFoundException into an empty string or
 * null, while the color and dimension getters let it reach the caller.
 */
package com.yunos.tv.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yunos.tv.config.BusinessConfig;

/**
 * Reads the app's resources through the application context.
 */
public class ResUtils {

    private static Context getContext() {
        return BusinessConfig.getApplicationContext();
    }

    public static Resources getResources() {
        Context context = getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static AssetManager getAssets() {
        Context context = getContext();
        // There is no system fallback here; the result is null when no context is set.
        return context != null ? context.getAssets() : null;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public static String getString(int resId) {
        try {
            return getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        try {
            return getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Pixels for dp density-independent pixels, rounded.
     */
    public static int getDimensionPixelFromDip(float dp) {
        // Rounded, not truncated: 1.5 dp at density 1.5 is 2.25 and gives 2 px, while 1 dp at
        // density 1.5 is 1.5 and gives 2.
        return Math.round(dp * getDisplayMetrics().density);
    }

    public static View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        // Inflates with the application context, so the views get the app theme rather than an
        // activity's.
        return LayoutInflater.from(getContext()).inflate(layoutId, parent, attachToRoot);
    }
}
