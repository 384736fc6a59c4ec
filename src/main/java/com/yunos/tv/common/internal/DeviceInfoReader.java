/*
 * Lets the app supply the device's performance level as an int.
 */
package com.yunos.tv.common.internal;

/**
 * Hands the shared utilities the device's performance level, which the app works out.
 */
public interface DeviceInfoReader {

    int getDevicePerformance();
}
