/*
 * Declares a device performance level getter and named level values running from 3 down to -2 in
 * integer order.
 */
package com.youku.android.mws.provider.env;

public interface PerformanceEnv {
    int DEVICE_PERFORMANCE_3 = 3;
    int DEVICE_PERFORMANCE_2 = 2;
    int DEVICE_PERFORMANCE_1 = 1;
    int DEVICE_PERFORMANCE_0 = 0;
    int DEVICE_PERFORMANCE_LOW1 = -1;
    int DEVICE_PERFORMANCE_LOW2 = -2;

    int getDeviceLevel();
}
