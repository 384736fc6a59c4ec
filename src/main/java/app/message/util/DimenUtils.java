/*
 * Converts design sizes to pixels for message views. Every dp overload ends in
 * MessageUtils.dipToPx. They differ only in name and in where the context comes from: the one
 * passed in, or the application context from OneService. scaleSize first turns base-resolution
 * pixels into dp by dividing by the base density. The two screen checks read the given context's
 * display metrics and compare the longer and shorter sides, so the device's orientation does not
 * change their answer.
 */
package app.message.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.youku.android.mws.provider.OneService;

import app.message.config.MessageConfig;

/**
 * Size helpers for message views. Design sizes are given for the base resolution, 1920x1080 at
 * density 1.5; dp values are converted with the display density.
 */
public class DimenUtils {

    public static final int BASE_WIDTH = 1920;
    public static final int BASE_HEIGHT = 1080;
    public static final float BASE_DENSITY = 1.5f;

    private static Context appContext() {
        return OneService.getApplication().getApplicationContext();
    }

    public static int dipToPx(float dipValue) {
        return dipToPx(appContext(), dipValue);
    }

    public static int dipToPx(Context context, float dipValue) {
        return MessageUtils.dipToPx(context, dipValue);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dipToPx(appContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int convertDpToPx(float dp) {
        return dipToPx(appContext(), dp);
    }

    /**
     * Scales a size given in pixels of the base resolution to this display: 640 stays 640 at
     * density 1.5 and becomes 427 at density 1.
     */
    public static int scaleSize(float size) {
        return dipToPx(appContext(), size / BASE_DENSITY);
    }

    /** True when the display is the base resolution, where design pixels are screen pixels. */
    public static boolean isBaseResolution(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Comparing the longer side to 1920 and the shorter to 1080 accepts both landscape
        // 1920x1080 and portrait 1080x1920.
        return Math.max(dm.widthPixels, dm.heightPixels) == BASE_WIDTH
                && Math.min(dm.widthPixels, dm.heightPixels) == BASE_HEIGHT;
    }

    /** True for displays at least as wide as the base resolution. */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Only the longer side is checked: 2560x1440 and 1920x1200 count as large, while 1280x720
        // does not.
        return Math.max(dm.widthPixels, dm.heightPixels) >= BASE_WIDTH;
    }

    /** Whether the exit data kept on the device may be reused; the config can close it. */
    public static boolean isLocalDataEnabled() {
        return !MessageConfig.isAppExitNativeDataClosed();
    }
}
