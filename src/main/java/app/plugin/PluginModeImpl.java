/*
 * Answers PluginMode queries from static flags in AppEnvConfig and from AppInfo. It installs a
 * plugin by name through AgilePluginManager, with a PluginInitAdapter wrapping the caller's
 * listener. isPluginMode returns the debug-build flag, and the version getters report AppInfo's
 * code and name.
 */
package app.plugin;

import com.calbetra.agileplugin.AgilePluginManager;
import com.youku.android.mws.provider.plugin.PluginMode;
import com.youku.ott.ottappinfo.AppInfo;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class PluginModeImpl implements PluginMode {
    public boolean isPluginMode() {
        return AppEnvConfig.isDebugBuild;
    }

    public boolean isRunAsPlugin() {
        return AppEnvConfig.isPluginRuntime;
    }

    public void intallPlugin(String name, IPluginInitListener listen) {
        AgilePluginManager.instance().install(name, new PluginInitAdapter(this, listen), null);
    }

    public int getPluginVersionCode() {
        return AppInfo.getInstance().getVersionCode();
    }

    public String getPluginVersionName() {
        return AppInfo.getInstance().getVersionName();
    }
}
