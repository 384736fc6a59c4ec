/*
 * Installs a TitanMultiTheme into Raptor's AdapterManager only when multi-theme support is
 * enabled. It uses the same rule that TitanMultiTheme applies on each lookup.
 */
package init.tasks;

import com.youku.raptor.protocol.AdapterManager;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.titantheme.loader.ThemeManager;

import theme.TitanMultiTheme;

/**
 * 多主题的配置
 */
public class MultiThemeInitTask implements Runnable {

    /**
     * True when AliTvConfig reports the Taitan type and ThemeManager has a customer theme. In
     * DEBUG builds, the system property debug.mock.enable.theme set to 1 forces true regardless.
     */
    public final boolean isMultiThemeEnabled() {
        boolean isCusomterTheme = AliTvConfig.getInstance().isTaitanType() && ThemeManager.getInstance().isCustomerTheme();
        if (DebugConfig.DEBUG) {
            com.youku.tv.uiutils.log.Log.v("Titan_Theme", "enableMultTheme = " + AliTvConfig.getInstance().isTaitanType() + " isCustomerTheme" + ThemeManager.getInstance().isCustomerTheme());
        }
        if (DebugConfig.DEBUG && SystemProperties.getInt("debug.mock.enable.theme", 0) == 1) {
            return true;
        }

        return isCusomterTheme;
    }


    @Override
    public void run() {
        if (isMultiThemeEnabled()) {
            com.youku.tv.uiutils.log.Log.v("Titan_Theme", "setMultiTheme");
            AdapterManager.setMultiTheme(new TitanMultiTheme());
        }
    }
}
