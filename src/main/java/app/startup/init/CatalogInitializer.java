/*
 * Startup task whose inherited run() looks up and runs the router service registered for
 * ICatalogInitializer.
 */
package app.startup.init;

import com.youku.tv.service.apis.catalog.ICatalogInitializer;
import com.youku.tv.service.apis.common.IInitializer;

public class CatalogInitializer extends AbstractInitializer {

    @Override
    public Class<? extends IInitializer> getTargetClass() {
        return ICatalogInitializer.class;
    }
}
