/*
 * Sets a view's background from the theme resource referenced by attrValueRefId. A color type sets
 * a solid color, a drawable type sets the drawable, and any other type leaves the view untouched.
 */
package app.themeattr;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.yunos.tv.titantheme.loader.ThemeManager;

public class BackgroundThemeAttr extends ThemeAttr {

    public BackgroundThemeAttr() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void apply(View v) {
        if ("color".equals(attrValueTypeName)) {
            int color = ThemeManager.getInstance().getColor(attrValueRefId);
            v.setBackgroundColor(color);
        } else if ("drawable".equals(attrValueTypeName)) {
            Drawable drawable = ThemeManager.getInstance().getDrawable(attrValueRefId);
            // setBackground exists only from API 16; older devices use the deprecated setter that
            // the suppression covers.
            if (Build.VERSION.SDK_INT >= 16) {
                v.setBackground(drawable);
            } else {
                v.setBackgroundDrawable(drawable);
            }
        }
    }
}
