/*
 * A module-preload initializer with no target class. run() logs that the module is absent, then
 * hands over to the base initializer's run.
 */
package app.boot.init.preload;

import app.startup.init.AbstractInitializer;

import com.youku.tv.uiutils.log.Log;

/**
 * The preload step, in ModulePreloadInitJob, of a business module that this build lacks: like the
 * other module preloads it runs the start-up work that the module registers with the component
 * router, but neither the module (one of the "*AppLike" classes that BusinessServiceInitJob names
 * and the tree doesn't hold) nor its initializer interface is here, so it has no routed target and
 * runs nothing, as MinpInitializer's routed lookup does.
 */
public class MastheadReceiver extends AbstractInitializer {

    @Override
    public Class<?> getTargetClass() {
        // Null is the whole of this initializer's routed target.
        return null;
    }

    @Override
    public void run() {
        Log.v("ModulePreloadInitJob", "module preload: no module in this build");
        super.run();
    }
}
