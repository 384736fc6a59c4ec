/*
 * Static shortcuts to the global ResourceKit. Each method fetches the global instance on every
 * call and forwards to the matching ResourceKit method, so results follow whichever instance is
 * global at that moment.
 */
package com.youku.tv.resource.utils;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.youku.raptor.framework.resource.ResourceKit;

public class ResUtil {

    public static ResourceKit getResourceKit() {
        return ResourceKit.getGlobalInstance();
    }

    /**
     * Converts with ResourceKit's own dp-to-pixel rule and returns whole pixels.
     */
    public static int dp2px(float dp) {
        return getResourceKit().dpToPixel(dp);
    }

    public static AssetManager getAssets() {
        return getResourceKit().getAssets();
    }

    public static int getColor(int id) {
        return getResourceKit().getColor(id);
    }

    public static ContentResolver getContentResolver() {
        return getResourceKit().getContentResolver();
    }

    public static float getDimension(int resId) {
        return getResourceKit().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResourceKit().getDimensionPixelSize(resId);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResourceKit().getDisplayMetrics();
    }

    public static Drawable getDrawable(int id) {
        return getResourceKit().getDrawable(id);
    }

    public static LayoutInflater getLayoutInflater() {
        return getResourceKit().getLayoutInflater();
    }

    public static Resources getResources() {
        return getResourceKit().getResources();
    }

    public static String getString(int resId) {
        return getResourceKit().getString(resId);
    }

    /**
     * Uses ResourceKit's static spToPixel with the global kit's context, while dp2px calls an
     * instance method.
     */
    public static int sp2px(float sp) {
        return ResourceKit.spToPixel(getResourceKit().getContext(), sp);
    }

}
