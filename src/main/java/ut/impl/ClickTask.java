/*
 * Builds and sends one control (click) hit for a UTParams; UTProviderImpl.sendClick queues it
 * through asyncUTTask. It resolves a page name, sets event, page and duration fields, and merges
 * the properties from UTProviderImpl.buildProps. It then sends the hit through the tracker for
 * params.appKey, or through the default tracker when appKey is empty.
 */
package ut.impl;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UTParams;

/**
 * 点击事件任务。
 * <p/>
 */
public class ClickTask implements Runnable {

    public final UTProviderImpl provider;
    public final UTParams params;

    public ClickTask(UTProviderImpl provider, UTParams params) {
        this.provider = provider;
        this.params = params;
    }

    @Override
    public void run() {

        // The page name falls back from pageId to tbsInfo.tbsFromInternal, then to the current
        // page, then to the literal "UT", so the builder never gets an empty page.
        String pageName = params.pageId;
        if (TextUtils.isEmpty(pageName)) {
            TBSInfo tbsInfo = params.tbsInfo;
            if (tbsInfo != null) {
                pageName = tbsInfo.tbsFromInternal;
            }
        }

        //点击事件需要当前页面
        if (TextUtils.isEmpty(pageName)) {
            pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        }

        if (TextUtils.isEmpty(pageName)) {
            pageName = "UT";
        }

        UTHitBuilders.UTHitBuilder controlBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, params.eventId);
        if (!TextUtils.isEmpty(params.eventId)) {
            controlBuilder.setProperty("_field_arg1", params.eventId);
        }
        // Only an explicit pageId is written to _field_page; a fallback page name goes only into
        // the builder constructor.
        if (!TextUtils.isEmpty(params.pageId)) {
            controlBuilder.setProperty("_field_page", params.pageId);
        }
        // Negative durations are clamped, e.g. -5 is sent as "0" while 1200 stays "1200".
        controlBuilder.setProperty("_field_arg3", "" + (params.duration < 0 ? 0 : params.duration));

        // 设置自定义参数
        controlBuilder.setProperties(UTProviderImpl.collectProps(provider, params));

        if (TextUtils.isEmpty(params.appKey)) {
            UTAnalytics.getInstance().getDefaultTracker().send(controlBuilder.build());
        } else {
            UTAnalytics.getInstance().getTrackerByAppkey(params.appKey).send(controlBuilder.build());
        }
    }
}
