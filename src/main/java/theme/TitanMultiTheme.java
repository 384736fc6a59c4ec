/*
 * Serves colors, drawables and strings from ThemeManager while the customer theme is active, and
 * neutral fallbacks otherwise. Each lookup re-checks the enable rule, so a theme change takes
 * effect on the next call.
 */
package theme;

import android.graphics.drawable.Drawable;

import com.youku.raptor.framework.multitheme.IMultiTheme;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.titantheme.loader.ThemeManager;

/**
 * IMultiTheme 实现类
 */
public class TitanMultiTheme implements IMultiTheme {

    /**
     * Same rule as MultiThemeInitTask: the Taitan type plus a customer theme, or the DEBUG-only
     * override debug.mock.enable.theme=1.
     */
    public final boolean isThemeEnabled() {
        boolean isCusomterTheme = AliTvConfig.getInstance().isTaitanType() && ThemeManager.getInstance().isCustomerTheme();

        if (DebugConfig.DEBUG && SystemProperties.getInt("debug.mock.enable.theme", 0) == 1) {
            return true;
        }

        return isCusomterTheme;
    }

    @Override
    public int getColor(int colorResId) {
        // Returns 0 when the theme is disabled; the drawable and string lookups below return null
        // instead.
        return isThemeEnabled() ? ThemeManager.getInstance().getColor(colorResId) : 0;
    }


    @Override
    public Drawable getDrawable(int drawableResId) {
        return isThemeEnabled() ? ThemeManager.getInstance().getDrawable(drawableResId) : null;
    }

    @Override
    public String getString(int stringResId) {
        return isThemeEnabled() ? ThemeManager.getInstance().getString(stringResId) : null;
    }

    @Override
    public String getString(int stringResId, Object... formatArgs) {
        return isThemeEnabled() ? ThemeManager.getInstance().getString(stringResId, formatArgs) : null;
    }
}
