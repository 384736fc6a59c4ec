/*
 * Builds FrameLayout.LayoutParams for message views from sizes and a position code. Sizes are
 * given in units of the base resolution. On other resolutions each one is divided by 1.5,
 * converted with DimenUtils.dipToPx, and then clamped to the screen pixels read through
 * getScreenMetrics. The position codes 0–8 are mapped by resolveGravity to Gravity flags. Each
 * builder passes 0 as the fallback, so an out-of-range code places the view at the right bottom.
 */
package app.message.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.youku.android.mws.provider.OneService;
import com.youku.tv.uiutils.DebugConfig;

public class LayoutParamsCreater {

    /**
     * Position codes accepted by resolveGravity. isValidPosition relies on them being the
     * consecutive range from RIGHT_BOTTOM to CENTER_TOP.
     */
    public static final int RIGHT_BOTTOM = 0;
    public static final int RIGHT = 1;
    public static final int RIGHT_TOP = 2;
    public static final int LEFT_BOTTOM = 3;
    public static final int LEFT = 4;
    public static final int LEFT_TOP = 5;
    public static final int CENTER_BOTTOM = 6;
    public static final int CENTER = 7;
    public static final int CENTER_TOP = 8;
    private static final String TAG = "LayoutParamsCreater";
    /**
     * The fallback size for createFixedLayoutParams, converted once when the class is loaded using
     * the application context.
     */
    public static final int defaultWidth = DimenUtils.dipToPx(OneService.getApplication().getApplicationContext(), 400);
    public static final int defaultHeight = DimenUtils.dipToPx(OneService.getApplication().getApplicationContext(), 142);

    /**
     * Returns WRAP_CONTENT in both directions unless both sizes are positive. A single zero or
     * negative size discards the other one too.
     */
    public static FrameLayout.LayoutParams createLayoutParams(Context context, int dpWidth, int dpHeight) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dpWidth > 0 && dpHeight > 0) {
            int width = dpWidth;
            int height = dpHeight;
            // Example: 600 becomes round(600 / 1.5) = 400, which is then passed to dipToPx. On the
            // base resolution the number is used directly as pixels.
            if (!DimenUtils.isBaseResolution(context)) {
                width = DimenUtils.dipToPx(context, Math.round(width / 1.5f));
                height = DimenUtils.dipToPx(context, Math.round(height / 1.5f));
            }

            // Clamping is skipped when no WindowManager is available, so oversized values then
            // pass through unchanged.
            DisplayMetrics screenMetrics = getScreenMetrics(context);
            if (screenMetrics != null) {
                final int screenWidth = screenMetrics.widthPixels;
                final int screenHeight = screenMetrics.heightPixels;
                width = width > screenWidth ? screenWidth : width;
                height = height > screenHeight ? screenHeight : height;
            }
            lp = new FrameLayout.LayoutParams(width, height);
        }
        return lp;
    }

    /**
     * Same sizing as createLayoutParams when both sizes are positive. Otherwise each size is
     * handled on its own: a negative size fills the screen in that direction, and zero or a
     * positive partner becomes WRAP_CONTENT.
     */
    public static FrameLayout.LayoutParams createLayoutParamsWithGravity(Context context, int dpWidth, int dpHeight, int gravity) {
        DisplayMetrics screenMetrics = getScreenMetrics(context);
        Log.d(TAG, "width = " + dpWidth + ", height = " + dpHeight + ",gravity=" + gravity);
        int width;
        int height;
        if (dpWidth > 0 && dpHeight > 0) {
            width = dpWidth;
            height = dpHeight;
            if (!DimenUtils.isBaseResolution(context)) {
                width = DimenUtils.dipToPx(context, Math.round(width / 1.5f));
                height = DimenUtils.dipToPx(context, Math.round(height / 1.5f));
            }

            if (screenMetrics != null) {
                final int screenWidth = screenMetrics.widthPixels;
                final int screenHeight = screenMetrics.heightPixels;
                width = width > screenWidth ? screenWidth : width;
                height = height > screenHeight ? screenHeight : height;
            }
        } else {
            // Example: width 300 with height -1 lands here. The width becomes WRAP_CONTENT and the
            // height becomes the full screen height, or WRAP_CONTENT when metrics are unavailable.
            width = dpWidth < 0 ? (screenMetrics != null ? screenMetrics.widthPixels : ViewGroup.LayoutParams.WRAP_CONTENT) : ViewGroup.LayoutParams.WRAP_CONTENT;
            height = dpHeight < 0 ? (screenMetrics != null ? screenMetrics.heightPixels : ViewGroup.LayoutParams.WRAP_CONTENT) : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = resolveGravity(gravity, 0);

        return lp;
    }

    /**
     * Unlike the other builders, non-positive sizes fall back to defaultWidth and defaultHeight
     * instead of WRAP_CONTENT. The fallback values are already in pixels, so they are neither
     * rescaled nor clamped.
     */
    public static FrameLayout.LayoutParams createFixedLayoutParams(Context context, int width, int height, int gravity) {
        int w = defaultWidth;
        int h = defaultHeight;
        if (width > 0 && height > 0) {
            w = width;
            h = height;

            if (!DimenUtils.isBaseResolution(context)) {
                w = DimenUtils.dipToPx(context, Math.round(w / 1.5f));
                h = DimenUtils.dipToPx(context, Math.round(h / 1.5f));
            }
            DisplayMetrics screenMetrics = getScreenMetrics(context);
            if (screenMetrics != null) {
                final int screenWidth = screenMetrics.widthPixels;
                final int screenHeight = screenMetrics.heightPixels;
                w = w > screenWidth ? screenWidth : w;
                h = h > screenHeight ? screenHeight : h;
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.gravity = resolveGravity(gravity, 0);

        return lp;
    }

    /**
     * An invalid gravity is replaced by gravityDefault, or by LEFT_BOTTOM if that is invalid too.
     * Example: gravity 9 with default 0 resolves to RIGHT | BOTTOM.
     */
    public static int resolveGravity(int gravity, int gravityDefault) {
        if (!isValidPosition(gravity)) {
            gravity = isValidPosition(gravityDefault) ? gravityDefault : LEFT_BOTTOM;
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getGravityDefault=" + gravity);
        }
        // Stays NO_GRAVITY only if no case matches. After the validation above, every value
        // reaching the switch has a case.
        int gravityResult = Gravity.NO_GRAVITY;
        switch (gravity) {
            case RIGHT_BOTTOM:
                gravityResult = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case RIGHT:
                gravityResult = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case RIGHT_TOP:
                gravityResult = Gravity.RIGHT | Gravity.TOP;
                break;
            case LEFT_BOTTOM:
                gravityResult = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case LEFT:
                gravityResult = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case LEFT_TOP:
                gravityResult = Gravity.LEFT | Gravity.TOP;
                break;
            case CENTER_BOTTOM:
                gravityResult = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case CENTER:
                gravityResult = Gravity.CENTER;
                break;
            case CENTER_TOP:
                gravityResult = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
        }
        return gravityResult;
    }

    /**
     * Returns null when the context gives no WindowManager. Callers then skip clamping or fall
     * back to WRAP_CONTENT.
     */
    public static DisplayMetrics getScreenMetrics(@NonNull Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }

    /**
     * Inclusive range check over the nine position codes, 0 to 8.
     */
    public static boolean isValidPosition(int position) {
        return position >= RIGHT_BOTTOM && position <= CENTER_TOP;
    }
}
