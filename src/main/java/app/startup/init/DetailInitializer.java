/*
 * Startup task whose inherited run() looks up and runs the router service registered for
 * IDetailInitializer.
 */
package app.startup.init;

import com.youku.tv.service.apis.common.IInitializer;
import com.youku.tv.service.apis.detail.IDetailInitializer;

public class DetailInitializer extends AbstractInitializer {
    @Override
    public Class<? extends IInitializer> getTargetClass() {
        return IDetailInitializer.class;
    }
}
