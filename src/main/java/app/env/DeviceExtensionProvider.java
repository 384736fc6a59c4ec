/*
 * Reports gesture-remote support. The result is true only when AppEnvConfig.deviceName equals
 * "M22", ignoring case, and the com.ott.gesture package is installed; the short-circuit skips the
 * package lookup on other devices.
 */
package app.env;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.env.DeviceExtension;
import com.youku.tv.uiutils.app.PackageUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

/**
 * 设备扩展
 */
public class DeviceExtensionProvider implements DeviceExtension {

    /**
     * 手势遥控器：设备为M22且安装了com.ott.gesture
     */
    @Override
    public boolean isSupportGesture() {
        return "M22".equalsIgnoreCase(AppEnvConfig.deviceName)
                && PackageUtils.hasPackage(OneService.getAppCxt(), "com.ott.gesture");
    }
}
