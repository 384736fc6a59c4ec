/*
 * Sends two custom analytics events through the global UTReporter. One fires when the refresh
 * period changes and carries the config's frt and p plus the new period. The other fires when a
 * refresh starts and carries frt and p. Both use the static page name and TBSInfo set in the
 * static block, log their values only in debug mode, and catch any exception so that a reporting
 * failure is only logged.
 */
package com.youku.tv.common.refresh.utils;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.Config;
import com.youku.tv.common.refresh.entity.ERefresh;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc 数据刷新相关UT埋点
 */
public class DataRefreshUTSender {

    public static final String TAG = "DataRefreshUTSender";

    public static String mPageName;
    public static TBSInfo mTBSInfo;

    static {
        UIKitConfig.isHomeShell();
        // Every event is reported under this fixed page name.
        mPageName = "YingshiHome";
        mTBSInfo = new TBSInfo();
    }

    public static final String EVENT_DATA_REFRESH_PERIOD_CHANGE = "data_refresh_period_change";
    public static final String EVENT_DATA_REFRESH_START = "data_refresh_start";

    /**
     * 数据刷新周期变化时调用
     */
    public static void onDataRefreshPeriodChanged(ERefresh cfg, long period) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "onDataRefreshPeriodChanged: frt = " + (cfg != null ? cfg.frt : "null") + ", p = " + (cfg != null ? cfg.p : "null") + ", op = " + period);
        }

        try {
            ConcurrentHashMap<String, String> propertys = new ConcurrentHashMap<>();
            // A null cfg is recorded as the literal string "null", since ConcurrentHashMap rejects
            // null values; for example, cfg null with period 600 sends frt="null", p="null",
            // op="600".
            propertys.put("frt", cfg != null ? String.valueOf(cfg.frt) : "null");
            propertys.put("p",  cfg != null ? String.valueOf(cfg.p) : "null");
            propertys.put("op", String.valueOf(period));
            UTReporter.getGlobalInstance().reportCustomizedEvent(EVENT_DATA_REFRESH_PERIOD_CHANGE, propertys, mPageName, mTBSInfo);
        } catch (Exception e) {
            Log.w(TAG, "onDataRefreshPeriodChanged", e);
        }
    }

    /**
     * 进行数据刷新时调用
     */
    public static void onDataRefreshStart(ERefresh cfg) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "onDataRefreshStart: frt = " + (cfg != null ? cfg.frt : "null") + ", p = " + (cfg != null ? cfg.p : "null"));
        }

        try {
            ConcurrentHashMap<String, String> propertys = new ConcurrentHashMap<>();
            propertys.put("frt", cfg != null ? String.valueOf(cfg.frt) : "null");
            propertys.put("p",  cfg != null ? String.valueOf(cfg.p) : "null");
            // Same property layout as the period event, without op.
            UTReporter.getGlobalInstance().reportCustomizedEvent(EVENT_DATA_REFRESH_START, propertys, mPageName, mTBSInfo);
        } catch (Exception e) {
            Log.w(TAG, "onDataRefreshStart", e);
        }
    }
}
