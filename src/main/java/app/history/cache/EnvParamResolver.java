/*
 * Maps a parameter key, compared without case, to a string drawn from build, device, account or
 * app configuration. Each key is tested in turn and the first match returns. Keys matched by
 * nothing, along with card_no and device_vendorid, give null. Several keys share a source: pid and
 * ykPid, the two firmware keys, the two version keys, app_package and package_name, and bcp and
 * license.
 */
package app.history.cache;

import android.os.Build;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.tv.uiutils.network.MacAddressUtils;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.common.utils.StringUtils;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

import app.helper.DeviceInfo;
import app.player.util.MinpConfig;
import base.env.ParamResolver;

public class EnvParamResolver implements ParamResolver {
    @Override
    public String resolve(String str, String extra) {
        if ("app_package".equalsIgnoreCase(str)) {
            return BusinessConfig.getPackageName();
        }
        if ("card_no".equalsIgnoreCase(str)) {
            return null;
        }
        // The MAC of interface wlan0 here; ethmac below reads eth0.
        if ("mac".equalsIgnoreCase(str)) {
            return MacAddressUtils.getMacAddress("wlan0");
        }
        if ("ethmac".equalsIgnoreCase(str)) {
            return MacAddressUtils.getMacAddress("eth0");
        }
        if ("uuid".equalsIgnoreCase(str)) {
            return DeviceEnvProxy.getProxy().getUUID();
        }
        if ("bcp".equalsIgnoreCase(str)) {
            return SystemProUtils.getLicense();
        }
        // "0,7,9" is passed to getContents, then 7 and 9 are appended if absent. For example, "0"
        // becomes "0,7" and then "0,7,9". The test is by substring, so a value such as "17"
        // already counts as holding 7.
        if ("from".equalsIgnoreCase(str)) {
            String contents = SystemProUtils.getContents("0,7,9");
            if (!contents.contains("7")) {
                contents = contents + ",7";
            }
            return !contents.contains("9") ? contents + ",9" : contents;
        }
        if ("device_model".equalsIgnoreCase(str)) {
            return SystemProUtils.getDeviceModel();
        }
        if ("device_media".equalsIgnoreCase(str)) {
            return BusinessConfig.getAppMediaAbility();
        }
        if ("device_vendorid".equalsIgnoreCase(str)) {
            return null;
        }
        if ("pid".equalsIgnoreCase(str)) {
            return SecurityEnvProxy.getProxy().getPid();
        }
        if ("ykPid".equalsIgnoreCase(str)) {
            return SecurityEnvProxy.getProxy().getPid();
        }
        if ("device_system_version".equalsIgnoreCase(str)) {
            return SystemProUtils.getSystemVersion();
        }
        // Derived from the UUID through getSubStr with length 32. If that throws, the error is
        // printed and null is returned.
        if ("device_sn".equalsIgnoreCase(str)) {
            String uuid = DeviceEnvProxy.getProxy().getUUID();
            String serial = null;
            try {
                serial = StringUtils.getSubStr(uuid, 32, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return serial;
        }
        if ("device_firmware_version".equalsIgnoreCase(str)) {
            return Build.VERSION.RELEASE;
        }
        if ("firmware".equalsIgnoreCase(str)) {
            return Build.VERSION.RELEASE;
        }
        // Fixed values, not read from the device.
        if ("charge_type".equalsIgnoreCase(str)) {
            return "2,3,5,7";
        }
        // The application context's version code is turned into a string; yingshi_version returns
        // the same number.
        if ("version_code".equalsIgnoreCase(str)) {
            return String.valueOf(BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));
        }
        if ("yingshi_version".equalsIgnoreCase(str)) {
            return String.valueOf(BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));
        }
        if ("ccode".equalsIgnoreCase(str)) {
            return SystemProUtils.getCCode();
        }
        if ("package_name".equalsIgnoreCase(str)) {
            return BusinessConfig.getPackageName();
        }
        if ("license".equalsIgnoreCase(str)) {
            return SystemProUtils.getLicense();
        }
        if ("v_model".equalsIgnoreCase(str)) {
            return BusinessConfig.getDesktopMode();
        }
        if ("chip".equalsIgnoreCase(str)) {
            return SystemProUtils.getChip();
        }
        if ("ytid".equalsIgnoreCase(str)) {
            return AccountHelper.getYoukuID();
        }
        if ("stoken".equalsIgnoreCase(str)) {
            return AccountProxy.getProxy().getSToken();
        }
        if ("layout_version".equalsIgnoreCase(str)) {
            return "7.0";
        }
        // The raw utdid is passed through DeviceInfo.encode before it is returned.
        if ("utdid".equalsIgnoreCase(str)) {
            return DeviceInfo.encode(DeviceEnvProxy.getProxy().getUtdid());
        }
        if ("is_first_launch".equalsIgnoreCase(str)) {
            return String.valueOf(BusinessConfig.isAppFirstInstall());
        }
        if ("first_launch_time".equalsIgnoreCase(str)) {
            return String.valueOf(BusinessConfig.getAppFirstInstallTime());
        }
        if ("device_level".equalsIgnoreCase(str)) {
            return String.valueOf(MiscUtils.getDeviceLevel());
        }
        // Booleans are reported as "1" or "0", as enable_minp is below.
        if ("is_lite".equalsIgnoreCase(str)) {
            return !AppEnvConfig.isLiteMode ? "0" : "1";
        }
        // The last known key; anything else ends here as null.
        if (!"enable_minp".equalsIgnoreCase(str)) {
            return null;
        }
        return !MinpConfig.isMinpEnabled() ? "0" : "1";
    }
}
