/*
 * Sets up the shared CloudView context and pushes tuning options into CVConfig. initCloudView
 * installs the image, resource, server, disk cache and reporter adapters, creates the "default"
 * context, adds the preset templates and template config, and finally hooks templateUpdateListener
 * so template updates turn into delayed global events. initCloudViewProperty reads each remotely
 * configured switch, stores it in a public static field and forwards it to CVConfig. Code reading
 * cvContext depends on initCloudView having run first.
 */
package com.youku.uikit.item.template;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.ext.ExtInitiator;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.view.listener.UpdateListener;
import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.template.adapter.DiskCacheAdapter;
import com.youku.uikit.item.template.adapter.ImageLoaderAdapter;
import com.youku.uikit.item.template.adapter.ReporterAdapter;
import com.youku.uikit.item.template.adapter.ResourceAdapter;
import com.youku.uikit.item.template.adapter.ServerAdapter;
import com.youku.uikit.item.template.config.TemplateConfigManager;

/**
 * CloudView配置
 *
 * 属性说明：
 *
 *     1.cv_enable_render_report
 *     说明：启用渲染性能上报
 *     默认值：false
 *     可选值：true/false
 *
 *     2.cv_count_trigger_report
 *     说明：渲染性能上报触发计数
 *     默认值：1
 *     可选值：任意数字
 *
 *     3.cv_enable_template_optimize
 *     说明：启用模板优化
 *     默认值：true
 *     可选值：true/false
 *
 *     4.cv_enable_low_device
 *     说明：启用低性能模式
 *     默认值：false（设备等级不高于0时为true）
 *     可选值：true/false
 *
 *     5.cv_value_layer_merge_level
 *     说明：渲染层级值合并等级
 *     默认值：1
 *     可选值：任意数字
 *
 *     6.cv_enable_async_copy
 *     说明：启用异步拷贝
 *     默认值：false
 *     可选值：true/false
 *
 */
public class CloudViewConfig {

    /**
     * 渲染性能上报
     */
    public static final String ABILITY_PROPERTY_ENABLE_RENDER_PERFORMANCE_REPORT = "cv_enable_render_report";

    /**
     * 性能上报触发计数
     */
    public static final String ABILITY_PROPERTY_COUNT_TRIGGER_PERFORMANCE_REPORT = "cv_count_trigger_report";

    /**
     * 模板刷新优化
     */
    public static final String ABILITY_PROPERTY_ENABLE_TEMPLATE_OPTIMIZE = "cv_enable_template_optimize";

    /**
     * 低性能模式
     */
    public static final String ABILITY_PROPERTY_ENABLE_LOW_DEVICE_LEVEL = "cv_enable_low_device";

    /**
     * 配置层级限制值
     */
    public static final String ABILITY_PROPERTY_VALUE_LAYER_MERGE_LEVEL = "cv_value_layer_merge_level";

    /**
     * 启用异步拷贝
     */
    public static final String ABILITY_PROPERTY_ENABLE_ASYNC_COPY = "cv_enable_async_copy";

    /**
     * Assigned only in initCloudView, so it stays null, and getCVContext returns null, until that
     * call.
     */
    public static CVContext cvContext;

    public static CVContext getCVContext() {
        return cvContext;
    }

    /**
     * Debounces updates: each call cancels any pending post named "template_updated" and then
     * posts a new EventTemplateUpdated for this tag and version with a 1000 ms delay.
     */
    public static final UpdateListener templateUpdateListener = new UpdateListener() {
        @Override
        public void onTemplateUpdated(String tag, int version) {
            EventKit.getGlobalInstance().cancelPost("template_updated");
            EventKit.getGlobalInstance().postDelay(new EventDef.EventTemplateUpdated(tag, version),1000L, false);
        }
    };

    /**
     * 启用渲染性能上报
     */
    public static boolean ENABLE_RENDER_PERFORMANCE_REPORT = false;

    /**
     * 渲染性能上报触发计数
     */
    public static int COUNT_TRIGGER_PERFORMANCE_REPORT = 1;

    /**
     * 启用模板优化
     */
    public static boolean ENABLE_TEMPLATE_OPTIMIZE = true;

    /**
     * 低性能模式
     */
    public static boolean ENABLE_LOW_DEVICE_LEVEL = false;

    /**
     * 层级值合并等级
     */
    public static int VALUE_LAYER_MERGE_LEVEL = 1;

    /**
     * 启用异步拷贝
     */
    public static boolean ENABLE_ASYNC_COPY = false;

    public static void initCloudView() {
        CVConfig.init(UIKitConfig.getAppContext());
        // Debug mode is on only when the system property debug.cloud.view reads exactly 1; an
        // unset property falls back to 0.
        CVConfig.DEBUG(SystemProperties.getInt("debug.cloud.view", 0) == 1);

        CVConfig.setImageLoaderAdapter(new ImageLoaderAdapter());
        CVConfig.setResourceAdapter(new ResourceAdapter());
        CVConfig.setServerAdapter(new ServerAdapter());
        CVConfig.setDiskCacheAdapter(new DiskCacheAdapter());
        CVConfig.setReporterAdapter(new ReporterAdapter());

        // The context is fetched only after every adapter has been handed to CVConfig.
        cvContext = CVContext.getInstance("default");

        // 初始化CloudView扩展
        ExtInitiator.initCloudViewExt(cvContext);

        // 加载CloudView预设模板
        TemplatePresetConst.init();
        // The preset list is read only after TemplatePresetConst.init() has run, and each entry is
        // added to the view engine in list order.
        for (ETemplateInfo info : TemplatePresetConst.sPreloadTemplates) {
            cvContext.getViewEngine().addTemplate(info);
        }

        // 初始化模板配置文件配置
        TemplateConfigManager.getInstance().init();

        // Registered last, after the presets and the template config are loaded.
        cvContext.getViewEngine().registerTemplateUpdateListener(templateUpdateListener);
    }

    /**
     * Each option reads its remote value with the current static value as the default, then
     * forwards the result to CVConfig straight away. A missing key therefore keeps the built-in
     * default, or the value from an earlier call.
     */
    public static void initCloudViewProperty() {
        ENABLE_RENDER_PERFORMANCE_REPORT = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_RENDER_PERFORMANCE_REPORT, ENABLE_RENDER_PERFORMANCE_REPORT);
        CVConfig.setEnableRenderPerformanceReport(ENABLE_RENDER_PERFORMANCE_REPORT);

        COUNT_TRIGGER_PERFORMANCE_REPORT = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_COUNT_TRIGGER_PERFORMANCE_REPORT, COUNT_TRIGGER_PERFORMANCE_REPORT);
        CVConfig.setPerformanceReportTriggerCount(COUNT_TRIGGER_PERFORMANCE_REPORT);

        ENABLE_TEMPLATE_OPTIMIZE = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_TEMPLATE_OPTIMIZE, ENABLE_TEMPLATE_OPTIMIZE);
        CVConfig.setEnableTemplateOptimize(ENABLE_TEMPLATE_OPTIMIZE);

        // A device level of 0 or below only flips the default to true, and the remote key is read
        // afterwards and still wins. For example, level -1 with no remote key gives true, while
        // level -1 with remote false gives false.
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() <= 0) {
            ENABLE_LOW_DEVICE_LEVEL = true;
        }
        ENABLE_LOW_DEVICE_LEVEL = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_LOW_DEVICE_LEVEL, ENABLE_LOW_DEVICE_LEVEL);
        CVConfig.setLowDeviceLevel(ENABLE_LOW_DEVICE_LEVEL);

        VALUE_LAYER_MERGE_LEVEL = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_LAYER_MERGE_LEVEL, VALUE_LAYER_MERGE_LEVEL);
        CVConfig.setLayerMergeLevel(VALUE_LAYER_MERGE_LEVEL);

        ENABLE_ASYNC_COPY = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_ASYNC_COPY, ENABLE_ASYNC_COPY);
        CVConfig.setEnableAsyncCopy(ENABLE_ASYNC_COPY);
    }

}
