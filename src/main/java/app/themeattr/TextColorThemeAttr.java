/*
 * Sets a TextView's text color from the theme, only on TextViews and only for color-type values.
 */
package app.themeattr;

import android.view.View;
import android.widget.TextView;

import com.yunos.tv.titantheme.loader.ThemeManager;

public class TextColorThemeAttr extends ThemeAttr {

    public TextColorThemeAttr() {
    }

    @Override
    public void apply(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if ("color".equals(attrValueTypeName)) {
                // A ColorStateList lets the text color change with the view's state.
                tv.setTextColor(ThemeManager.getInstance().convertToColorStateList(attrValueRefId));
            }
        }
    }
}
