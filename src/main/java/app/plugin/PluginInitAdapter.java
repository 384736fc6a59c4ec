package app.plugin;

import agile.plugin.callback.PluginInitCallback;

import agile.plugin.callback.model.PluginInfo;

import com.youku.android.mws.provider.plugin.PluginMode;

/**
 * Maps plugin init callbacks onto the simpler PluginMode listener; a null listener just drops the
 * events.
 */
public class PluginInitAdapter implements PluginInitCallback {

    public final PluginMode.IPluginInitListener listener;
    public final PluginModeImpl owner;

    public PluginInitAdapter(PluginModeImpl owner, PluginMode.IPluginInitListener l) {
        this.owner = owner;
        this.listener = l;
    }

    public void onInitFailure(PluginInfo info) {
        if(this.listener != null) {
            this.listener.onInitResult(false);
        }

    }

    public void onInitSuccess(PluginInfo info) {
        if(this.listener != null) {
            this.listener.onInitResult(true);
        }

    }

    /**
     * Suspend is reported separately, neither as success nor failure.
     */
    public void onInitSuspend(PluginInfo info) {
        if(this.listener != null) {
            this.listener.onInitSuspend();
        }

    }
}
