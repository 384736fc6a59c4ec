/*
 * Exposes DeviceLevelCenter's current deviceLevel, read on each call, through the DeviceInfoReader
 * interface.
 */
package app.device.performance;

import com.yunos.tv.common.internal.DeviceInfoReader;

public final class DevicePerformanceReader implements DeviceInfoReader {

    @Override
    public int getDevicePerformance() {
        return DeviceLevelCenter.deviceLevel;
    }

}
