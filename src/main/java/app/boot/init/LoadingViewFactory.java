/*
 * Creates the plugin loading screen. It inflates the plugin_activity_loading layout with an
 * inflater built from the job's application context, with no parent view, whatever data is passed.
 */
package app.boot.init;

import android.view.LayoutInflater;
import android.view.View;

import app.bundle.LayoutIds;

import com.calbetra.boottask.PluginMgrInitJob;

import app.plugin.ViewFactory2;

public class LoadingViewFactory implements ViewFactory2 {

    public final PluginMgrInitJob job;

    public LoadingViewFactory(final PluginMgrInitJob job) {
        this.job = job;
    }

    @Override
    public View createView(String data) {
        LayoutInflater inflater = LayoutInflater.from(job.mApplication);
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.plugin_activity_loading, null);
    }
}
