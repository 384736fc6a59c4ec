/*
 * Fills a property map with device, build, account, network and process details that go onto
 * analytics hits. It acts as the CommonPropsAppender that UTProviderImpl calls from buildProps and
 * appendCommonProp. Every entry goes through RouteConstants.put, so that method decides how null
 * values are handled. buildProps calls this after it has copied in the caller's own props, so
 * these keys are written last.
 */
package ut.impl;

import android.text.TextUtils;

import app.common.util.helper.RouteConstants;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.passport.PassportManager;
import com.yunos.tv.app.tools.LoginManager;
import com.yunos.tv.common.utils.GuidUtils;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.SystemProUtils;

import java.util.Map;

public class CommonPropsFiller implements UTProviderImpl.CommonPropsAppender{

	@Override
	public void appendProps(Map<String, String> props) {
            // uuid passes through String.valueOf, so a null UUID arrives as the text "null", while
            // productName is put exactly as returned.
            String deviceuuid = SystemProUtils.getUUID();
            String productName = SystemProUtils.getDeviceName();
            RouteConstants.put(props, "uuid", String.valueOf(deviceuuid));
            RouteConstants.put(props, "product_name", productName);
            RouteConstants.put(props, "pid", String.valueOf(BusinessConfig.getPid()));
            RouteConstants.put(props, "guid", GuidUtils.getGUID(BusinessConfig.getApplicationContext()));
            RouteConstants.put(props, "device_model", android.os.Build.MODEL);
            // Account details are read only once the passport layer reports it is initialised;
            // before that, the yt_id, yt_name and is_login keys are left out.
            if (PassportManager.getInstance().isInit())
            {
                RouteConstants.put(props, "yt_id", String.valueOf(LoginManager.instance().getYoukuID()));
                RouteConstants.put(props, "yt_name", String.valueOf(LoginManager.instance().getYoukuName()));
                RouteConstants.put(props, "is_login", String.valueOf(LoginManager.instance().isLoginUT()));
            }
            RouteConstants.put(props, "version_code", String.valueOf(BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext())));
            RouteConstants.put(props, "package_name", BusinessConfig.getApplicationContext().getPackageName());
            // bi_device_model uses the real device model when there is one and falls back to
            // productName when it is empty.
            String realDeviceModel = SystemProUtils.getRealDeviceModel();
            String serialNumber = android.os.Build.SERIAL;
            if(TextUtils.isEmpty(realDeviceModel)) {
                RouteConstants.put(props, "bi_device_model", productName);
            } else {
                RouteConstants.put(props, "bi_device_model", realDeviceModel);
            }
            if(TextUtils.isEmpty(serialNumber)) {
                RouteConstants.put(props, "sn", "unknow");
            } else {
                RouteConstants.put(props, "sn", serialNumber);
            }
            RouteConstants.put(props, "wlan_mac", BusinessConfig.getMacAddress("wlan0"));
            RouteConstants.put(props, "eth_mac", BusinessConfig.getMacAddress("eth0"));
            RouteConstants.put(props, "process_id", String.valueOf(android.os.Process.myPid()));
            // process_id and thread_id describe the thread that runs the task, which after
            // asyncUTTask may be a pool thread rather than the caller's.
            RouteConstants.put(props, "thread_id", String.valueOf(Thread.currentThread().getId()));
            RouteConstants.put(props, "device_level", String.valueOf(PerformanceEnvProxy.getProxy().getDeviceLevel()));
            RouteConstants.put(props, "network_connectivity", ConnectivityMgr.getInst().getCurrentConnectivity().name());
	}

}
