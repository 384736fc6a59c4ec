/*
 * The getters fill the cached width and height from the app context whenever either is zero or
 * less, and updateDensity rereads them from a given context. Sizes come from the default display's
 * real metrics, which include the system bars, or from the resource metrics when there is no
 * display, and are stored longer side first.
 */
package app.service.init.screen;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.screen.ScreenResolution;

/**
 * The size of the screen in pixels, read from the display once and again after a density change.
 */
public class ScreenResolutionProvider implements ScreenResolution {
    public int screenWidth = 0;
    public int screenHeight = 0;

    @Override
    public int getScreenWidth() {
        ensureSize();
        return screenWidth;
    }

    @Override
    public int getScreenHeight() {
        ensureSize();
        return screenHeight;
    }

    @Override
    public Point getScreenSize() {
        ensureSize();
        return new Point(screenWidth, screenHeight);
    }

    @Override
    public void updateDensity(Context context) {
        readSize(context);
    }

    public final void ensureSize() {
        // If readSize gets no context, both values stay 0 and every later getter call tries again.
        if (screenWidth <= 0 || screenHeight <= 0) {
            readSize(OneService.getAppCxt());
        }
    }

    public final synchronized void readSize(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        // A TV is landscape: the longer side is the width.
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Example: a portrait reading of 1080 by 1920 is stored as width 1920 and height 1080.
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
