/*
 * Declares plugin support: installing a given version with a listener told of suspension or of a
 * boolean result, version code and name queries, and two mode flags.
 */
package com.youku.android.mws.provider.plugin;

public interface PluginMode {
    void intallPlugin(String version, IPluginInitListener listener);
    int getPluginVersionCode();
    String getPluginVersionName();
    boolean isPluginMode();
    boolean isRunAsPlugin();

    interface IPluginInitListener {
        void onInitSuspend();
        void onInitResult(boolean result);
    }
}
