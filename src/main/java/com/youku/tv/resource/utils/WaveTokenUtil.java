/*
 * Creates the animated wave background and tints it by style. A white wave drawable is loaded,
 * chosen by device performance level. It is then recolored through a ColorMatrix scale that
 * multiplies each color channel by the target token color, so white becomes that color. The set,
 * start and stop helpers put the wave on a view's background and drive it when that background is
 * an AnimationDrawable; other backgrounds are left alone.
 */
package com.youku.tv.resource.utils;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.uiutils.view.ViewUtils;

public class WaveTokenUtil {

    /**
     * Style codes for createWaveDrawable; any other value is tinted like WAVE_BLUE.
     */
    public static final int WAVE_BLACK = 0;
    public static final int WAVE_BLUE = 1;
    public static final int WAVE_DARK = 2;
    public static final int WAVE_GOLDEN = 3;
    public static final int WAVE_WRITE = 4;

    public static Drawable createWaveDrawable(int type) {
        Drawable drawable;
        // Devices with a level above 0 get wave_white_std, all others wave_white_std_2.
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() > 0) {
            drawable = ResourceKit.getGlobalInstance().getDrawable(R.drawable.wave_white_std, false);
        } else {
            drawable = ResourceKit.getGlobalInstance().getDrawable(R.drawable.wave_white_std_2, false);
        }
        if (type == WAVE_WRITE) {
            // WAVE_WRITE keeps the artwork untinted by clearing any color filter.
            drawable.setColorFilter(null);
        } else {

            ColorMatrix cm = new ColorMatrix();
            // Every branch below overwrites this initial scale.
            cm.setScale(1, 0, 0, 1);

            if (type == WAVE_BLACK) {
                int color = getBlackWaveColor();
                // Each channel scale is the color's channel over 255, and alpha stays at 1. For
                // example, red 255, green 128 and blue 0 turn white (255,255,255) into
                // (255,128,0).
                cm.setScale(Color.red(color) * 1f / 255, Color.green(color) * 1f / 255, Color.blue(color) * 1f / 255, 1);

            } else if (type == WAVE_BLUE) {
                int color = getBlueWaveColor();
                cm.setScale(Color.red(color) * 1f / 255, Color.green(color) * 1f / 255, Color.blue(color) * 1f / 255, 1);

            } else if (type == WAVE_DARK) {
                int color = getDarkWaveColor();
                cm.setScale(Color.red(color) * 1f / 255, Color.green(color) * 1f / 255, Color.blue(color) * 1f / 255, 1);

            } else if (type == WAVE_GOLDEN) {

                int color = getGoldenWaveColor();
                cm.setScale(Color.red(color) * 1f / 255, Color.green(color) * 1f / 255, Color.blue(color) * 1f / 255, 1);

            } else {
                // Unknown style codes fall back to the blue tint.
                int color = getBlueWaveColor();
                cm.setScale(Color.red(color) * 1f / 255, Color.green(color) * 1f / 255, Color.blue(color) * 1f / 255, 1);

            }
            // The filter is set on the same drawable object that is returned.
            drawable.setColorFilter(new ColorMatrixColorFilter(cm));
        }
        return drawable;
    }

    public static int getBlackWaveColor() {
        return ColorTokenUtil.getColorInt("color_primaryInfo_black");
    }

    public static int getBlueWaveColor() {
        return ColorTokenUtil.getColorInt("color_brandBlue_pure");
    }

    public static int getDarkWaveColor() {
        return 0xff513338;
    }

    public static int getGoldenWaveColor() {
        return ColorTokenUtil.getColorInt("color_vipGold_pure");
    }

    public static Drawable getWave(int style) {
        return createWaveDrawable(style);
    }

    public static void setWave(View view, int style) {
        Drawable drawable = getWave(style);
        ViewUtils.setBackground(view, drawable);
    }

    public static void startWaveAnim(View view) {
        if (view != null) {
            Drawable background = view.getBackground();
            startWaveAnim(background);
        }
    }

    public static void startWaveAnim(Drawable background) {
        // Backgrounds that are not AnimationDrawables, including null, are ignored.
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    /**
     * Sets a fresh wave as the view's background, then starts it only if the background read back
     * from the view is an AnimationDrawable.
     */
    public static void startWaveAnim(View view, int style) {
        setWave(view, style);
        Drawable background = view.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    public static void stopWaveAnim(View view) {
        if (view != null) {
            Drawable background = view.getBackground();
            stopWaveAnim(background);
        }
    }

    public static void stopWaveAnim(Drawable background) {
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
    }
}
