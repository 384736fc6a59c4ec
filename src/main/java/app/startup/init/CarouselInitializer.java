/*
 * Startup task whose inherited run() looks up and runs the router service registered for
 * ICarouselInitializer.
 */
package app.startup.init;

import com.youku.tv.service.apis.carousel.ICarouselInitializer;
import com.youku.tv.service.apis.common.IInitializer;

public class CarouselInitializer extends AbstractInitializer {

    @Override
    public Class<? extends IInitializer> getTargetClass() {
        return ICarouselInitializer.class;
    }

}
