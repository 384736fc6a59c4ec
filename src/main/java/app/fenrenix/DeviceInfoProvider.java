/*
 * Supplies the message center title to DeviceInfoSpi callers, taken from WxDialogManager's current
 * new title.
 */
package app.fenrenix;

import app.fenrenix.spi.provider.DeviceInfoSpi;
import app.history.cache.WxDialogManager;

public final class DeviceInfoProvider implements DeviceInfoSpi {
    @Override public String getMsgCenterTitle() {
        return WxDialogManager.getMsgCenterNewTitle();
    }
}
