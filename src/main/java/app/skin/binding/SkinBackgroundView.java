/*
 * apply reads the type name and ref id inherited from ThemeAttr and sets the view background
 * through ChildThemeManager: a color becomes a ColorDrawable, a drawable or mipmap is looked up
 * directly, and any other type leaves the view unchanged.
 */
package app.skin.binding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.themeattr.ThemeAttr;

/**
 * 动态换肤使用: the background of a view, from the skin's color or drawable of the same name.
 */
public class SkinBackgroundView extends ThemeAttr {
    @Override
    public void apply(View view) {
        if (view == null) {
            return;
        }
        if ("color".equals(attrValueTypeName)) {
            view.setBackgroundDrawable(new ColorDrawable(ChildThemeManager.getInstance().getColor(attrValueRefId)));
        } else if ("drawable".equals(attrValueTypeName) || "mipmap".equals(attrValueTypeName)) {
            Drawable drawable = ChildThemeManager.getInstance().getDrawable(attrValueRefId);
            // A null drawable keeps the current background rather than clearing it.
            if (drawable != null) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }
}
