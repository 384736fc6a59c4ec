/*
 * Startup task whose inherited run() looks up and runs the service that the component router
 * returns for IHomeAppStartInitializer.
 */
package app.startup.home;

import app.startup.init.AbstractInitializer;

import com.youku.tv.service.apis.home.IHomeAppStartInitializer;

public class HomeAppStartInitializer extends AbstractInitializer {

    @Override
    public Class<?> getTargetClass() {
        return IHomeAppStartInitializer.class;
    }

}
