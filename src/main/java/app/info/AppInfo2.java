/*
 * Returns the message-center title from the registered device-info provider, or an empty string
 * when no provider is registered.
 */
package app.info;

import app.fenrenix.spi.ProviderRegistry;
import app.fenrenix.spi.provider.DeviceInfoSpi;

public class AppInfo2 {

    public static String getValue() {
        DeviceInfoSpi deviceInfoSpi = ProviderRegistry.getDeviceInfoSpi();
        if(deviceInfoSpi != null) {
            return deviceInfoSpi.getMsgCenterTitle();
        }
        return "";
    }

}
