package app.skin.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.themeattr.ThemeAttr;

/**
 * 动态换肤使用
 */
public class SkinDrawableTextView extends ThemeAttr {
    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView)view;
            // Every branch below sets all four compound drawables, so applying one side clears the
            // other three that were set before.
            Drawable drawable = ChildThemeManager.getInstance().getDrawable(attrValueRefId);
            if ("drawableLeft".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if ("drawableTop".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if ("drawableRight".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else if ("drawableBottom".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            }
            // The 4px padding is applied even when attrName matches none of the four sides and no
            // drawable was changed.
            textView.setCompoundDrawablePadding(4);
        }
    }
}
