/*
 * Replaces one compound drawable of a TextView with the theme drawable for attrValueRefId,
 * choosing the side from attrName; other views are ignored. The drawable is fetched as a drawable
 * without checking attrValueTypeName.
 */
package app.themeattr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.yunos.tv.titantheme.loader.ThemeManager;

public class CompoundDrawableThemeAttr extends ThemeAttr {

    public CompoundDrawableThemeAttr() {
    }

    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable drawable = ThemeManager.getInstance().getDrawable(attrValueRefId);
            // getCompoundDrawables returns left, top, right and bottom in that order, so ds[0] to
            // ds[3] follow it. Null entries pass through, and those sides stay empty.
            Drawable[] ds = textView.getCompoundDrawables();
            if ("drawableLeft".equals(attrName)) {
                // Each branch sets one side and keeps the other three as they were.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, ds[1], ds[2], ds[3]);
            } else if ("drawableTop".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ds[0], drawable, ds[2], ds[3]);
            } else if ("drawableRight".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ds[0], ds[1], drawable, ds[3]);
            } else if ("drawableBottom".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ds[0], ds[1], ds[2], drawable);
            }
            // Runs after every branch, so the 4-pixel padding is set even when attrName names no
            // side.
            textView.setCompoundDrawablePadding(4);
        }
    }
}
