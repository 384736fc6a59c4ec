/*
 * Startup task whose inherited run() looks up and runs the router service registered for
 * IUserDataInitializer.
 */
package app.startup.init;

import com.youku.tv.service.apis.common.IInitializer;
import com.youku.tv.service.apis.userdata.IUserDataInitializer;

public class UserDataInitializer extends AbstractInitializer {

    @Override
    public Class<? extends IInitializer> getTargetClass() {
        return IUserDataInitializer.class;
    }
}
