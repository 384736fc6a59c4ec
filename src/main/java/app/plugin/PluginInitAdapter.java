/*
 * Adapts the plugin core's init callbacks to a PluginMode listener: failure and success become
 * onInitResult(false) and onInitResult(true), and suspend is passed on as onInitSuspend. A null
 * listener turns every callback into a no-op, and the PluginInitResult details are not forwarded.
 */
package app.plugin;

import agile.plugin.core.PluginInitListener;

import agile.plugin.core.info.PluginInitResult;

import com.youku.android.mws.provider.plugin.PluginMode;

public class PluginInitAdapter implements PluginInitListener {

    public final PluginMode.IPluginInitListener listener;
    public final PluginModeImpl owner;

    public PluginInitAdapter(PluginModeImpl owner, PluginMode.IPluginInitListener l) {
        this.owner = owner;
        this.listener = l;
    }

    public void onInitFailure(PluginInitResult info) {
        if(this.listener != null) {
            this.listener.onInitResult(false);
        }

    }

    public void onInitSuccess(PluginInitResult info) {
        if(this.listener != null) {
            this.listener.onInitResult(true);
        }

    }

    public void onInitSuspend(PluginInitResult info) {
        if(this.listener != null) {
            this.listener.onInitSuspend();
        }

    }
}
