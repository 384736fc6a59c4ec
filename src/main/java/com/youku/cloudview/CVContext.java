/*
 * Keeps one CVContext per business type string, each owning its own ViewEngine, PerformanceMonitor
 * and AbnormalMonitor. getInstance caches contexts in a static map keyed by bizType and creates
 * one on the first request. The constructor takes the app Context from CVConfig, so CVConfig.init
 * must run first or mContext stays null. release frees only the view engine; the context stays in
 * the map and later getInstance calls return it again.
 */
package com.youku.cloudview;

import android.content.Context;
import android.text.TextUtils;

import com.youku.cloudview.core.ViewEngine;
import com.youku.cloudview.monitor.AbnormalMonitor;
import com.youku.cloudview.monitor.PerformanceMonitor;

import java.util.HashMap;
import java.util.Map;

public class CVContext {
    /**
     * Shared static registry with no synchronization; getInstance adds entries and release does
     * not remove them.
     */
    public static final Map<String, CVContext> sCVContext = new HashMap<>();

    /**
     * android层prefix
     */
    public String mBizType;
    public Context mContext;

    /**
     * 数据构建与绘制引擎
     */
    public ViewEngine mViewEngine;

    /**
     * 用于上报View异常状态
     */
    public AbnormalMonitor mAbnormalMonitor;

    /**
     * render性能监控
     */
    public PerformanceMonitor mPerformanceMonitor;

    public CVContext(String bizType) {
        mBizType = bizType;
        // Copied once, so later CVConfig.init calls do not update contexts that already exist.
        mContext = CVConfig.getAppContext();
        // The monitors below are still null while the engine is built, so nothing reached from the
        // ViewEngine constructor may rely on them.
        mViewEngine = ViewEngine.build(this);
        mPerformanceMonitor = new PerformanceMonitor(bizType);
        mAbnormalMonitor = new AbnormalMonitor(bizType);
    }

    public static CVContext getInstance(String bizType) {
        CVContext cvContext = null;
        // A null or empty bizType skips the lookup, so every such call builds a fresh context and
        // stores it under that key, replacing the earlier one.
        if (!TextUtils.isEmpty(bizType)) {
            cvContext = sCVContext.get(bizType);
        }

        if (cvContext == null){
            cvContext = new CVContext(bizType);
            sCVContext.put(bizType, cvContext);
        }
        return cvContext;
    }

    /**
     * Releases the engine's profiles and update listeners; the monitors and the map entry remain.
     */
    public final void release() {
        if (mViewEngine != null) {
            mViewEngine.release();
        }
    }
    public final ViewEngine getViewEngine() {
        return mViewEngine;
    }

    public final String getBizType() {
        return mBizType;
    }

    public final void setBizType(String bizType) {
        mBizType = bizType;
    }

    public final AbnormalMonitor getAbnormalMonitor() {
        return mAbnormalMonitor;
    }

    public final void setAbnormalMonitor(AbnormalMonitor abnormalMonitor) {
        mAbnormalMonitor = abnormalMonitor;
    }

    public final PerformanceMonitor getPerformanceMonitor() {
        return mPerformanceMonitor;
    }

    public final void setPerformanceMonitor(PerformanceMonitor performanceMonitor) {
        mPerformanceMonitor = performanceMonitor;
    }

    public final Context getContext() {
        return mContext;
    }

    public final void setContext(Context context) {
        mContext = context;
    }

    public final void setViewEngine(ViewEngine viewEngine) {
        mViewEngine = viewEngine;
    }
}
