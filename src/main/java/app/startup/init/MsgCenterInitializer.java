/*
 * Startup task whose inherited run() looks up and runs the router service registered for
 * IMsgCenterInitializer.
 */
package app.startup.init;

import com.youku.tv.service.apis.common.IInitializer;
import com.youku.tv.service.apis.msgcenter.IMsgCenterInitializer;

public class MsgCenterInitializer extends AbstractInitializer {

    @Override
    public Class<? extends IInitializer> getTargetClass() {
        return IMsgCenterInitializer.class;
    }

}
