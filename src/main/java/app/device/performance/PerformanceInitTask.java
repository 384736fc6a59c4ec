/*
 * Callable scheduled once by startDeviceInit to request the server device level; always returns
 * null.
 */
package app.device.performance;

import java.util.concurrent.Callable;

public final class PerformanceInitTask implements Callable<Object> {

    @Override
    public Object call() throws Exception {
        DeviceLevelCenter.refreshDeviceLevel();
        return null;
    }

}
