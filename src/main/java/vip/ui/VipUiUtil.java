/*
 * Static helpers for member-page views, each returning early on a null context or view. One shows
 * a short toast; the others set the focus framework's scale and selector for a view.
 */
package vip.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;

/**
 * View helpers of the member pages: toasts and the focus effect of their buttons.
 */
public class VipUiUtil {

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The focused view grows by scaleX and scaleY.
     */
    public static void setFocusScale(View view, float scaleX, float scaleY) {
        if (view == null) {
            return;
        }
        // Only the scale is set on a new FocusParams; its other settings stay at their defaults.
        FocusParams params = new FocusParams();
        params.getScaleParam().setScale(scaleX, scaleY);
        FocusRender.setFocusParams(view, params);
    }

    /**
     * The focused view draws no frame: it shows its focus through its own background.
     */
    public static void applyFocusSelector(View view) {
        if (view == null) {
            return;
        }
        // A ColorDrawable made without a color is transparent, so the selector draws nothing.
        FocusRender.setSelector(view, new StaticSelector(new ColorDrawable()));
    }
}
