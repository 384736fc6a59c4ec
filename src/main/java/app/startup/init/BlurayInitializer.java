/*
 * Startup task that runs the router service for IBlurayInit, wrapping the inherited lookup between
 * a start log line and an end log line.
 */
package app.startup.init;

import com.youku.tv.service.apis.bluray.IBlurayInit;
import com.youku.tv.uiutils.log.Log;

public class BlurayInitializer extends AbstractInitializer {
    @Override
    public Class<? extends Runnable> getTargetClass() {
        return IBlurayInit.class;
    }

    @Override
    public void run() {
        try {
            Log.v("BizBlurayInitizer", "BizBlurayInitizer getService init start");

            // super.run() already catches Exception. The outer catch of Throwable also stops
            // Errors, so nothing thrown here reaches the caller.
            super.run();

            Log.v("BizBlurayInitizer", "BizBlurayInitizer end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
