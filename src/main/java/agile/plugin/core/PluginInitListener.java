/*
 * Callback for the end of a plugin install. Each result it receives carries the plugin name, the
 * success flag and a message.
 */
package agile.plugin.core;

import agile.plugin.core.info.PluginInitResult;

/**
 * Told how the install of a plugin ended: success, failure, or suspended until the host runtime
 * is ready.
 */
public interface PluginInitListener {
    void onInitSuccess(PluginInitResult pluginInitResult);

    void onInitFailure(PluginInitResult pluginInitResult);

    void onInitSuspend(PluginInitResult pluginInitResult);
}
