/*
 * Gathers device properties and selected config switches into one map and sends them as a single
 * tracking event. Every system property is copied under its own name. Then each config key is read
 * with a default of "none" and stored as "key_" plus the key, which keeps the two groups apart.
 * Any exception is printed and ends the run without rethrowing.
 */
package app.compliance;

import app.stats.UtTracker;

import com.alibaba.fastjson.JSON;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogExDef;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.common.utils.SystemProp;
import com.yunos.tv.compliance.TVComplianceManager;
import com.yunos.tv.config.BusinessConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfoReportRunnable implements Runnable {

    public final TVComplianceManager manager;

    public DeviceInfoReportRunnable(TVComplianceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // Config switches to report. Adding a name here adds a "key_" entry to the event.
            List<String> configKeys = Arrays.asList(
                    "ott_post_processing_mode",
                    "ottsdk_device_need_h265",
                    "ott_support_frame_enjoy_60FPS",
                    "ott_support_frame_enjoy_4k",
                    "ott_support_frame_enjoy_2k",
                    "ott_support_frame_enjoy_1080p",
                    "ott_support_hdr_10",
                    "ott_support_frame_enjoy",
                    "yingshi_enable_4k",
                    "device_media");
            ConcurrentHashMap<String, String> props = new ConcurrentHashMap<String, String>();
            Map<String, String> systemProps = SystemProp.getProperties(BusinessConfig.getApplicationContext());
            for (String key : systemProps.keySet()) {
                MapUtils.putValue(props, key, systemProps.get(key));
            }
            for (String key : configKeys) {
                // Missing keys report "none" instead of being left out.
                String value = ConfigProxy.getProxy().getValue(key, "none");
                MapUtils.putValue(props, "key_" + key, value);
            }
            // The map is serialized to JSON only when info logging is enabled.
            if (LogEx.need(LogExDef.LogLvl.INFO)) {
                LogEx.i("TVComplianceManager", "sendUtForZReal, props: " + JSON.toJSONString(props));
            }
            UtTracker.trackEvent("OttDeviceInfo200107", props, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
