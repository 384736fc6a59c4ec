/*
 * Holds process-wide static settings and service proxies that every CloudView context shares: the
 * application Context, debug flags, cache size, rendering switches, and one instance each of the
 * image loader, resource, server, disk cache and reporter proxies. The proxies are created when
 * the class loads. Callers plug in behaviour by passing adapters to the set...Adapter methods,
 * which swap the adapter inside the existing proxy rather than the proxy itself. init must run
 * before any CVContext is built, because CVContext copies the app Context once in its constructor.
 * All fields are public and unsynchronized, so direct field writes and the setters have the same
 * effect.
 */
package com.youku.cloudview;

import android.content.Context;

import com.youku.cloudview.proxy.DiskCacheProxy;
import com.youku.cloudview.proxy.ImageLoaderProxy;
import com.youku.cloudview.proxy.ReporterProxy;
import com.youku.cloudview.proxy.ResourceProxy;
import com.youku.cloudview.proxy.ServerProxy;
import com.youku.cloudview.utils.TimeUtil;

/**
 * 配置项
 *
 */
public class CVConfig {
    /**
     * Null until init is called; CVContext reads it only while it is being constructed.
     */
    public static Context sAppContext;
    /**
     * 版本号
     */
    public static final float CLOUD_VIEW_VERSION = 2.2f;
    /**
     * Gates debug logging elsewhere, for example in ViewEngine's listener and notification paths.
     */
    public static boolean DEBUG = false;
    public static boolean PERFORMANCE_DEBUG = false;

    /**
     * These proxy instances live for the whole process; set...Adapter calls change their adapters,
     * so references fetched earlier through the getters still see the new adapter.
     */
    public static ImageLoaderProxy sImageLoaderProxy = new ImageLoaderProxy();
    public static ResourceProxy sResourceProxy = new ResourceProxy();
    public static ServerProxy sServerProxy = new ServerProxy();
    public static DiskCacheProxy sDiskCacheProxy = new DiskCacheProxy();
    public static ReporterProxy sReporterProxy = new ReporterProxy();

    /**
     * 图片缓存设置
     */
    public static int sMemCacheSize = 10;
    /**
     * 页面绘制性能上报
     */
    public static boolean sEnableRenderPerformanceReport = false;

    /**
     * android端模板解析优化
     */
    public static boolean sEnableTemplateOptimize = true;

    /**
     * 是否低端机
     */
    public static boolean sIsLowDeviceLevel = false;

    /**
     * 层级合并策略
     */
    public static int sValueLayerMergeLevel = 0;

    /**
     * 是否开启异步数据复制
     */
    public static boolean sEnableAsyncCopy = false;

    /**
     * Turns both debug flags and TimeUtil timing on or off together, so all three stay in step.
     */
    public static void DEBUG(boolean isDebug) {
        DEBUG = isDebug;
        PERFORMANCE_DEBUG = isDebug;
        TimeUtil.enable(isDebug);
    }

    /**
     * True if either flag is set, so assigning only PERFORMANCE_DEBUG directly still counts as
     * debug here.
     */
    public static boolean isDEBUG() {
        return DEBUG || PERFORMANCE_DEBUG;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static int getMemCacheSize() {
        return sMemCacheSize;
    }

    /**
     * Only stores the reference; contexts created before this call keep a null Context.
     */
    public static void init(Context context) {
        sAppContext = context;
    }

    public static boolean isEnableRenderPerformanceReport() {
        return sEnableRenderPerformanceReport;
    }

    public static void setEnableRenderPerformanceReport(boolean enableRenderPerformanceReport) {
        sEnableRenderPerformanceReport = enableRenderPerformanceReport;
    }

    /**
     * Reads a field declared further down; static initialization sets it to 1 before any method
     * can run.
     */
    public static int getPerformanceReportTriggerCount() {
        return sPerformanceReportTriggerCount;
    }

    public static void setPerformanceReportTriggerCount(int performanceReportTriggerCount) {
        sPerformanceReportTriggerCount = performanceReportTriggerCount;
    }

    /**
     * Defaults to 1 and is not range-checked by its setter.
     */
    public static int sPerformanceReportTriggerCount = 1;

    public static boolean isEnableTemplateOptimize() {
        return sEnableTemplateOptimize;
    }

    public static void setEnableTemplateOptimize(boolean enableTemplateOptimize) {
        sEnableTemplateOptimize = enableTemplateOptimize;
    }

    public static void setLowDeviceLevel(boolean isLowDeviceLevel) {
        sIsLowDeviceLevel = isLowDeviceLevel;
    }

    public static boolean isLowDeviceLevel() {
        return sIsLowDeviceLevel;
    }

    public static int getLayerMergeLevel() {
        return sValueLayerMergeLevel;
    }

    /**
     * Any int is stored as given, with no range check; the default is 0.
     */
    public static void setLayerMergeLevel(int Level) {
        sValueLayerMergeLevel = Level;
    }

    public static boolean isEnableAsyncCopy() {
        return sEnableAsyncCopy;
    }

    public static void setEnableAsyncCopy(boolean enableAsyncCopy) {
        sEnableAsyncCopy = enableAsyncCopy;
    }

    public static ImageLoaderProxy getImageLoaderProxy() {
        return sImageLoaderProxy;
    }

    public static ResourceProxy getResourceProxy() {
        return sResourceProxy;
    }

    public static DiskCacheProxy getDiskCacheProxy() {
        return sDiskCacheProxy;
    }

    public static ServerProxy getServerProxy() {
        return sServerProxy;
    }

    public static ReporterProxy getReporterProxy() {
        return sReporterProxy;
    }

    /**
     * Delegates to the existing proxy instead of replacing sImageLoaderProxy, which keeps earlier
     * getImageLoaderProxy results valid.
     */
    public static void setImageLoaderAdapter(ImageLoaderProxy.IImageLoaderAdapter adapter) {
        sImageLoaderProxy.setImageLoaderAdapter(adapter);
    }

    public static void setDiskCacheAdapter(DiskCacheProxy.IDiskCacheAdapter adapter) {
        sDiskCacheProxy.setDiskCacheAdapter(adapter);
    }

    public static void setReporterAdapter(ReporterProxy.IReporterAdapter adapter) {
        sReporterProxy.setReporterAdapter(adapter);
    }

    public static void setServerAdapter(ServerProxy.IServerAdapter adapter) {
        sServerProxy.setServerAdapter(adapter);
    }

    public static void setResourceAdapter(ResourceProxy.IResourceAdapter adapter) {
        sResourceProxy.setResourceAdapter(adapter);
    }


    /**
     * Not validated; getMemCacheSize returns exactly this value, 10 by default.
     */
    public static void setMemCacheSize(int memCacheSize) {
        sMemCacheSize = memCacheSize;
    }
}
