/*
 * Startup task whose inherited run() looks up and runs the router service registered for
 * IAppStoreInitializer.
 */
package app.startup.init;

import com.youku.tv.service.apis.appstore.IAppStoreInitializer;
import com.youku.tv.service.apis.common.IInitializer;

public class AppStoreInitializer extends AbstractInitializer {

    @Override
    public Class<? extends IInitializer> getTargetClass() {
        return IAppStoreInitializer.class;
    }

}
