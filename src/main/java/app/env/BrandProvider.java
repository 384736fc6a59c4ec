/*
 * Identifies the device maker by running four checks and mapping the first match to a brand label.
 * Two checks read AliTvConfig flags, one tests the device-name prefix, and one combines
 * Build.BRAND with a system property.
 */
package app.env;

import android.os.Build;
import android.text.TextUtils;

import com.youku.android.mws.provider.env.Brand;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.dmode.AliTvConfig;

public class BrandProvider implements Brand {

    /**
     * 获取厂商name
     */
    @Override
    public String getBrandName() {
        // The order of the checks sets the priority when more than one matches; null means none
        // matched.
        return isTCLDevice() ? "TCL" : (isXiMiDevice() ? "XiaoMi"
                : (isOppoDevice() ? "OPPO" : (isWasuMiaoDevice() ? "WASUMiao" : null)));
    }

    /**
     * 判断设备是否 OPPO
     */
    @Override
    public boolean isOppoDevice() {
        String model = DeviceEnvProxy.getProxy().getDeviceName();
        return !TextUtils.isEmpty(model) && model.startsWith("OPPOCNM");
    }

    /**
     * 判断设备为 TCL 电视
     */
    @Override
    public boolean isTCLDevice() {
        return AliTvConfig.getInstance().isTCLConvertDeviceMode();
    }

    /**
     * 是否是华数设备
     */
    @Override
    public boolean isWasuMiaoDevice() {
        boolean isWasuMiao = false;
        if ("MBX".equals(Build.BRAND)) {
            String model = SystemProperties.get("ro.wasu.product.model");
            // Upper-casing makes the prefix test case-insensitive, so a model starting with "wasu"
            // also matches. The model is read only when Build.BRAND is exactly "MBX".
            if (!TextUtils.isEmpty(model) && model.toUpperCase().startsWith("WASU")) {
                isWasuMiao = true;
            }
        }
        return isWasuMiao;
    }

    /**
     * 判断设备为 小米电视
     */
    @Override
    public boolean isXiMiDevice() {
        return AliTvConfig.getInstance().bIsXiaomiPlatform;
    }
}
