/*
 * Boot task that looks up the home idle initializer through the component router, keyed by its
 * interface's simple name, and runs it when found.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.router2.ComponentRouter;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.tv.service.apis.common.IInitializer;
import com.youku.tv.service.apis.home.IHomeAppIdleInitializer;

public class ModuleIdleInitJob extends BootTask {

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void run() {
        LogEx.i(tag(), "hit");
        IInitializer idleInitializer = (IHomeAppIdleInitializer) ComponentRouter.getInstance()
                .getService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IHomeAppIdleInitializer.class));
        // A null lookup means no service is registered, so the task only logs the hit and ends.
        if (idleInitializer != null) {
            idleInitializer.run();
        }
    }
}
