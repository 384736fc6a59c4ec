/*
 * Runs a fixed series of module initializers one after another on the calling thread. Each
 * initializer is created fresh and discarded once its run method returns.
 */
package com.calbetra.boottask;

import app.startup.init.AppStoreInitializer;
import app.startup.init.CarouselInitializer;
import app.startup.init.CatalogInitializer;
import app.startup.init.DeciderInitializer;
import app.startup.init.DetailInitializer;
import app.boot.init.preload.MastheadReceiver;
import app.startup.init.MsgCenterInitializer;
import app.startup.init.UserDataInitializer;
import app.appstart.booter.api.BootTask;

public class ModulePreloadInitJob extends BootTask {

    @Override
    public void run() {
        // The calls are sequential, so an initializer that relies on another's work has to stay
        // after it in this list.
        new CarouselInitializer().run();
        new DetailInitializer().run();
        new MastheadReceiver().run();
        new CatalogInitializer().run();
        new UserDataInitializer().run();
        new MsgCenterInitializer().run();
        new DeciderInitializer().run();
        new AppStoreInitializer().run();
    }
}
