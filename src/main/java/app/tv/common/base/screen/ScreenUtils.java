/*
 * Returns the display's full pixel size through the default display's real size; when the window
 * service or display is missing, it falls back to the resources' display metrics, which can leave
 * out system decor areas.
 */
package app.tv.common.base.screen;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The real size of the screen in pixels.
 */
public class ScreenUtils {

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            size.set(dm.widthPixels, dm.heightPixels);
        }
        return size;
    }
}
