/*
 * Base for startup tasks. run() passes the subclass's getTargetClass() result to runInitializer,
 * which fetches a service from ComponentRouter keyed by the string getSimpleName returns for that
 * class, then runs it as an IInitializer or a plain Runnable.
 */
package app.startup.init;

import app.router2.ComponentRouter;

import com.youku.tv.service.apis.common.IInitializer;

public abstract class AbstractInitializer implements Runnable {

    public final void runInitializer(Class<?> intf) {
        if (intf == null) {
            return;
        }
        try {
            // A null class, a null service, or a service of neither type is skipped. Any Exception
            // from the lookup or the run is printed, not rethrown.
            Object service = ComponentRouter.getInstance().getService(com.calbetra.agileplugin.redirect.Class.getSimpleName(intf));
            if (service != null) {
                if (service instanceof IInitializer) {
                    ((IInitializer) service).run();
                } else if (service instanceof Runnable) {
                    ((Runnable) service).run();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        runInitializer(getTargetClass());
    }

    public abstract Class<?> getTargetClass();

}
