/*
 * Reskins a TextView's text color with the color state list for the referenced id, but only when
 * the value type is color. Other views are ignored.
 */
package app.skin.binding;

import android.view.View;
import android.widget.TextView;

import app.themeattr.ThemeAttr;

/**
 * 动态换肤使用
 */
public class SkinTextColorView extends ThemeAttr {
    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView)view;
            if ("color".equals(attrValueTypeName)) {
                textView.setTextColor(ChildThemeManager.getInstance().getColorStateList(attrValueRefId));
            }
        }
    }
}
