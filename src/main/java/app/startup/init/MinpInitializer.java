/*
 * Startup task that replaces the router lookup with a direct call to MinpIdRoute.inst(). Its
 * getTargetClass returns null, which runInitializer treats as nothing to do.
 */
package app.startup.init;

import com.youku.ott.miniprogram.minp.ottminpid.MinpIdRoute;
import com.youku.tv.service.apis.common.IInitializer;

public class MinpInitializer extends AbstractInitializer {

    @Override
    public void run() {
        MinpIdRoute.inst();
    }

    @Override
    public Class<? extends IInitializer> getTargetClass() {
        return null;
    }

}
