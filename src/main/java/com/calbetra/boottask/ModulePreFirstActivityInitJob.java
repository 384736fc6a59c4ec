/*
 * Boot task that runs the Bluray initializer at once and posts PreFirstActivityTask to the app
 * handler 2000 ms, that is two seconds, later.
 */
package com.calbetra.boottask;

import app.boot.init.PreFirstActivityTask;
import app.startup.init.BlurayInitializer;
import app.appstart.booter.api.BootTask;

import com.yunos.lego.LegoApp;

public class ModulePreFirstActivityInitJob extends BootTask {
    @Override
    public void run() {
        new BlurayInitializer().run();
        LegoApp.handler().postDelayed(new PreFirstActivityTask(this), 2000);
    }
}
