/*
 * Only logs each plugin-init outcome (success, failure or suspension) at info level under the init
 * job's tag. The result object is never read and no state changes.
 */
package app.boot.init;

import com.calbetra.boottask.WeexPluginInitJob;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

import agile.plugin.core.PluginInitListener;
import agile.plugin.core.info.PluginInitResult;

public class WeexPluginInitListener implements PluginInitListener {

    public final WeexPluginInitJob initJob;

    public WeexPluginInitListener(WeexPluginInitJob job) {
        this.initJob = job;
    }

    @Override
    public void onInitSuccess(PluginInitResult result) {
        LogEx.i(initJob.tag(), "onInstallSuccess");
    }

    @Override
    public void onInitFailure(PluginInitResult result) {
        LogEx.i(initJob.tag(), "onInitFailure");
    }

    @Override
    public void onInitSuspend(PluginInitResult result) {
        LogEx.i(initJob.tag(), "onInitSuspend");

    }
}
