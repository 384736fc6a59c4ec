/*
 * Sets up the agile plugin host at boot, in run() order: runtime, HTTP headers, class loader,
 * debug mode, loading views, plugin info, statistics, HTTP requestor, update URL and update delay.
 * The class loader is Atlas's when plugin support is enabled, else the application's.
 * getTagMapJson builds a JSON object of URL-encoded device and app identifiers.
 * AGILE_PLUGIN_DEBUG_MODE is fixed once, at class load, from a system property.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.content.Context;
import android.taobao.atlas.framework.Atlas;
import android.util.Log;

import app.appstart.booter.api.BootTask;
import app.boot.init.HttpHeaderProvider;
import app.boot.init.HttpRequestor;
import app.boot.init.LoadingViewFactory;
import app.boot.plugin.net.HttpClientRegistry;
import app.boot.plugin.stats.PluginStats;
import app.plugin.header.HeaderUtils;
import app.env2.AppInfo2;
import app.env2.SecurityEnvAccessor;

import com.calbetra.agileplugin.AgileHostRuntime;
import com.calbetra.agileplugin.AgilePluginManager;
import com.calbetra.plugincontact.PluginContactMgr;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.ott.ottarchsuite.support.api.SupportApiBu;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.utils.SystemProp;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.PluginHttpClient;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;
import com.yunos.tvtaobao.uuid.CloudUUID;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class PluginMgrInitJob extends BootTask {
    public final Application mApplication;

    public PluginMgrInitJob() {
        mApplication = LegoApp.ctx();
    }

    /**
     * Each value is URL-encoded before insertion; if any call throws, including URLEncoder on a
     * null value, the exception is printed and the returned object holds only the keys added
     * before it.
     */
    public final JSONObject getTagMapJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_model", URLEncoder.encode(SystemProp.getDeviceModel()));
            jsonObject.put("utdid", URLEncoder.encode(SupportApiBu.api().ut().utdid()));
            jsonObject.put("uuid", URLEncoder.encode(CloudUUID.getCloudUUID()));
            jsonObject.put("chip", URLEncoder.encode(SystemProUtils.getChip()));
            // Several values go under two keys each: package name, pid and firmware release.
            jsonObject.put("app_package", URLEncoder.encode(context.getPackageName()));
            jsonObject.put("package_name", URLEncoder.encode(context.getPackageName()));
            jsonObject.put("version_code", URLEncoder.encode(String.valueOf(AppInfo2.getVersionCode2())));
            jsonObject.put("pid", URLEncoder.encode(SecurityEnvAccessor.getPid2()));
            jsonObject.put("ykPid", URLEncoder.encode(SecurityEnvAccessor.getPid2()));
            jsonObject.put("device_firmware_version", URLEncoder.encode(android.os.Build.VERSION.RELEASE));
            jsonObject.put("firmware", URLEncoder.encode(android.os.Build.VERSION.RELEASE));
            jsonObject.put("ro.build.version.sdk", URLEncoder.encode(String.valueOf(android.os.Build.VERSION.SDK_INT)));
            jsonObject.put("is_lite", URLEncoder.encode(String.valueOf(AppEnvConfig.isLiteMode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void run() {
        Log.e("APlugin", "PluginMgrInitJob start");
        AgileHostRuntime.init(mApplication);
        // This job is passed to the header provider, as it is to LoadingViewFactory and
        // HttpRequestor below.
        HeaderUtils.addHeaderProvider(new HttpHeaderProvider(this));

        ClassLoader mLoader;
        if (AppEnvConfig.enablePluginSupport) {
            mLoader = Atlas.class.getClassLoader();
        } else {
            mLoader = mApplication.getClassLoader();
        }

        // Default is 2*60*60*1000 = 7,200,000; the remote value replaces it only if it parses as
        // an int, otherwise the default is kept.
        int updateDelay = 2 * 60 * 60 * 1000;

        try {
            updateDelay = Integer.parseInt(OrangeConfig.getInstance().getOrangeConfValue("aplugin_update_delay_time", String.valueOf(updateDelay)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AGILE_PLUGIN_DEBUG_MODE) {
            AgilePluginManager.instance().setDebugMode(true);
        }
        AgilePluginManager.instance().setLoadingViewProvider(new LoadingViewFactory(this));

        HttpRequestor requestor = new HttpRequestor(this);
        // Plugin info is loaded with the chosen class loader, so the loader must be picked before
        // this call.
        AgilePluginManager.instance().initPluginInfo(mApplication, mLoader);
        // Start parameters for PluginStats; device_model and product_name both carry the device
        // model.
        HashMap<String, String> startParams = new HashMap<>();
        startParams.put("utdid", DeviceEnvProxy.getProxy().getUtdid());
        startParams.put("product_name", SystemProp.getDeviceModel());
        startParams.put("pid", SecurityEnvAccessor.getPid2());
        startParams.put("os_sdk_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        startParams.put("device_model", SystemProp.getDeviceModel());
        startParams.put("version_code", String.valueOf(AppInfo2.getVersionCode2()));
        Log.e("PluginMgrInitJob", "appkey = " + SecurityEnvAccessor.getAppKey2());
        PluginStats.init(SecurityEnvAccessor.getAppKey2(), mApplication, startParams);
        Log.e("PluginMgrInitJob", "PluginMgrInitJob initPluginInfo classloader = " + mLoader);
        // The requestor built earlier is registered only after PluginStats.init.
        HttpClientRegistry.registerRequestor(requestor);
        // Only debug plugin-runtime builds whose remote flag parses as true (default "true")
        // install the PluginHttpClient; Boolean.parseBoolean treats anything but "true" ignoring
        // case as false.
        if (AppEnvConfig.isDebugBuild && AppEnvConfig.isPluginRuntime && Boolean.parseBoolean(OrangeConfig.getInstance().getOrangeConfValue("force_plugin_update_use_okhttp", "true"))) {
            PluginContactMgr.getInst().setPluginHttpClient(new PluginHttpClient(mApplication));
        }
        // License "1" selects the first update URL; any other value, including null, selects the
        // second.
        if ("1".equals(SecurityEnvAccessor.getLicense2())) {
            HeaderUtils.setUpdateUrl("https://update-a.example/update/resource");
        } else {
            HeaderUtils.setUpdateUrl("https://update-b.example/update/resource");
        }

        // The update delay is applied last, after the update URL is set.
        AgilePluginManager.instance().setUpdateDelayTime(updateDelay);
        Log.e("PluginMgrInitJob", "PluginMgrInitJob end");
    }

    /**
     * Declared before the static block, so its false initializer runs first and the block's
     * assignment wins.
     */
    public static boolean AGILE_PLUGIN_DEBUG_MODE = false;

    static {
        try {
            // Only "1" ignoring case turns debug mode on; if reading the property throws, the flag
            // stays false.
            if ("1".equalsIgnoreCase(SystemProUtils.getSystemProperties("debug.agile.plugin.open"))) {
                Log.e("APlugin", "debug.agile.plugin.open");
                AGILE_PLUGIN_DEBUG_MODE = true;
            } else {
                AGILE_PLUGIN_DEBUG_MODE = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
