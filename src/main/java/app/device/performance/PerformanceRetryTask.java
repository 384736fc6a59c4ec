/*
 * Callable scheduled after a failed level request to repeat it; that request may schedule another
 * retry.
 */
package app.device.performance;

import java.util.concurrent.Callable;

public final class PerformanceRetryTask implements Callable<Object> {

    @Override
    public Object call() throws Exception {
        DeviceLevelCenter.refreshDeviceLevel();
        return null;
    }

}
