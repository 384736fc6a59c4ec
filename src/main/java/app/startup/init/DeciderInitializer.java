/*
 * Startup task whose inherited run() looks up and runs the router service registered for
 * IDeciderInitializer.
 */
package app.startup.init;

import com.youku.tv.service.apis.common.IInitializer;
import com.youku.tv.service.apis.decider.IDeciderInitializer;

public class DeciderInitializer extends AbstractInitializer {
    @Override
    public Class<? extends IInitializer> getTargetClass() {
        return IDeciderInitializer.class;
    }
}
