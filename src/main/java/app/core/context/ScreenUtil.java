/*
 * Captures the screen's pixel size and density once from the app's resources into a lazily created
 * singleton, and derives a smallest-width qualifier string from the height.
 */
package app.core.context;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public final float density;
    public final int densityDpi;
    public final int screenWidth;
    public final int screenHeight;

    public static final int SCREEN_HEIGHT_1080 = 1080;
    public static final int SCREEN_WIDTH_1920 = 1920;

    public ScreenUtil(NoArgMarker marker) {
        this();
    }

    /**
     * The holder class, and with it the instance, is initialized on the first getInstance call.
     * Later display changes are not seen.
     */
    private static class SingletonHolder {
        public static final ScreenUtil instance = new ScreenUtil(null);

        public static ScreenUtil getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static ScreenUtil getInstance() {
        return SingletonHolder.getInstance();
    }

    public static int getScreenHeight() {
        return getInstance().screenHeight;
    }

    public static int getScreenWidth() {
        return getInstance().screenWidth;
    }

    public static String getSmallestWidthQualifier(){
        int height = ScreenUtil.getScreenHeight();
        // A height below 1080 pixels gives sw720, otherwise sw1080: 720 gives sw720 and 2160 gives
        // sw1080.
        return (height < SCREEN_HEIGHT_1080) ? "sw720" : "sw1080";
    }

    public ScreenUtil() {
        Resources resources = SkinResources.getResources2();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
    }
}
