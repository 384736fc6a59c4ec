/*
 * Sets an ImageView's image from the theme, looking the resource up as a drawable or a mipmap
 * according to attrValueTypeName; other views are ignored.
 */
package app.themeattr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.yunos.tv.titantheme.loader.ThemeManager;

public class ImageThemeAttr extends ThemeAttr {

    public ImageThemeAttr() {
    }

    @Override
    public void apply(View v) {
        if (v instanceof ImageView) {
            Drawable drawable = null;
            if ("drawable".equals(attrValueTypeName)) {
                drawable = ThemeManager.getInstance().getDrawable(attrValueRefId);
            } else if ("mipmap".equals(attrValueTypeName)) {
                drawable = ThemeManager.getInstance().getMipmap(attrValueRefId);
            }
            // Any other type, such as color, leaves drawable null, so the current image is kept.
            if (drawable != null) {
                ((ImageView) v).setImageDrawable(drawable);
            }
        }
    }
}
