/*
 * Reskins one compound drawable of a TextView. The attribute name picks the side, and the drawable
 * fetched for the referenced id replaces only that side.
 */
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
            // Every branch below sets all four compound drawables, keeping the other three sides
            // as they were before.
            Drawable drawable = ChildThemeManager.getInstance().getDrawable(attrValueRefId);
            // getCompoundDrawables returns the sides in left, top, right, bottom order, so ds[0]
            // to ds[3] map to those positions. A null fetched drawable clears the chosen side.
            Drawable[] ds = textView.getCompoundDrawables();
            if ("drawableLeft".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, ds[1], ds[2], ds[3]);
            } else if ("drawableTop".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ds[0], drawable, ds[2], ds[3]);
            } else if ("drawableRight".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ds[0], ds[1], drawable, ds[3]);
            } else if ("drawableBottom".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ds[0], ds[1], ds[2], drawable);
            }
            // This runs even when the attribute name matched no side, so the 4 px padding is set
            // in every case.
            textView.setCompoundDrawablePadding(4);
        }
    }
}
