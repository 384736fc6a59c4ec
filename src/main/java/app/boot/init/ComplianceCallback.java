/*
 * Answers the player's compliance callback with domains, media capabilities and system properties
 * by delegating to platform helpers. getProperty adds one fallback: when the system property is
 * empty, the device is in D mode and the domain license equals 7, two known domain keys map to
 * fixed hosts.
 */
package app.boot.init;

import android.text.TextUtils;

import com.calbetra.boottask.GlobalConfigInitJob;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.player.callback.ITVComplianceCallback;
import com.yunos.tv.utils.SystemProUtils;

import app.env2.PlatformBridge;

public class ComplianceCallback implements ITVComplianceCallback {

    public final GlobalConfigInitJob initJob;



    public ComplianceCallback(GlobalConfigInitJob initJob) {
        this.initJob = initJob;

    }

    /**
     * 通过域名Key获取符合当前合规要求的域名
     *
     * @param domain 域名Key
     * @return 当前合规要求的域名
     */
    @Override
    public String getComplianceDomain(String domain) {
        return PlatformBridge.getComplianceDomain(domain);
    }

    /**
     * 获取设备支持的媒体能力
     *
     * @return SystemProUtils.getMediaParams()
     */
    @Override
    public String getDeviceMedia() {
        return SystemProUtils.getMediaParams();
    }

    /**
     * 根据Key获取当前合规需要的域名属性信息
     *
     * @param domainKey 域名Key
     * @return 当前合规需要的域名属性信息
     */
    @Override
    public String getProperty(String domainKey) {
        // A null or empty value here is what allows the fallback below; any non-empty value is
        // returned unchanged.
        String ret = SystemProUtils.getComplianceSystemProperties(domainKey);

        // 系统属性为空且为D模式、域名许可为7时，返回固定域名
        if (TextUtils.isEmpty(ret) && !TextUtils.isEmpty(domainKey) && AliTvConfig.getInstance().isDModeType() && AliTvConfig.getInstance().getDomainLicense() == 7) {
            // Keys are compared ignoring case; any other key falls through and returns the empty
            // ret as is.
            if (domainKey.equalsIgnoreCase("ro.yunos.domain.aliyingshi")) {
                return "epg.cp12.ott.licensee.example";
            } else if (domainKey.equalsIgnoreCase("ro.yunos.domain.aliyingshi.mtop")) {
                return "api.cp12.ott.licensee.example";
            }
        }
        return ret;
    }

    @Override
    public boolean isNeedDrmAbility() {
        // Reports DRM as needed whatever the device.
        return true;
    }
}
