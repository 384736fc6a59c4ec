package app.boot.init;

import com.calbetra.boottask.WeexPluginInitJob;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

import app.plugin.PluginInitCallback;
import app.plugin.core.PluginEntry;

/**
 * Plugin init callback whose three outcomes are only logged under the job's tag.
 */
public class WeexPluginInitListener implements PluginInitCallback {

    public final WeexPluginInitJob initJob;

    public WeexPluginInitListener(WeexPluginInitJob job) {
        this.initJob = job;
    }

    @Override
    public void onInitSuccess(PluginEntry result) {
        // The message says install success even though this is the init success callback.
        LogEx.i(initJob.tag(), "onInstallSuccess");
    }

    @Override
    public void onInitFailure(PluginEntry result) {
        LogEx.i(initJob.tag(), "onInitFailure");
    }

    @Override
    public void onInitSuspend(PluginEntry result) {
        LogEx.i(initJob.tag(), "onInitSuspend");

    }
}
