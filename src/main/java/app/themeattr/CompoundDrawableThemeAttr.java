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
        // Views that are not TextViews are ignored.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable drawable = ThemeManager.getInstance().getDrawable(attrValueRefId);
            if ("drawableLeft".equals(attrName)) {
                // Each branch sets one side and clears the other three, so a later attribute for
                // another side replaces this one.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if ("drawableTop".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if ("drawableRight".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else if ("drawableBottom".equals(attrName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            }
            // Padding is applied even when attrName matches no side.
            textView.setCompoundDrawablePadding(4);
        }
    }
}
