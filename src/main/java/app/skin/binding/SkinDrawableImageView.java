/*
 * Reskins an ImageView with the drawable fetched from ChildThemeManager for the referenced id, but
 * only when the value type is drawable.
 */
package app.skin.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.themeattr.ThemeAttr;

/**
 * 动态换肤使用
 */
public class SkinDrawableImageView extends ThemeAttr {
    @Override
    public void apply(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = null;
            if ("drawable".equals(attrValueTypeName)) {
                drawable = ChildThemeManager.getInstance().getDrawable(attrValueRefId);
            }

            // A null drawable or any other value type leaves the current image as it is.
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }
}
