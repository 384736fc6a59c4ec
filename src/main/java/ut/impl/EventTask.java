/*
 * Sends a generic custom event, but first routes it by its lower-cased id. Ids starting with
 * "click" go to UTProviderImpl.sendClick, and exposure-style ids go to sendExposure, each of which
 * queues a new task. Any other id becomes a custom hit with a page, a duration and the collected
 * properties. That hit is sent through the appKey tracker or the default one.
 */
package ut.impl;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UTParams;

/**
 * 普通事件任务。
 * <p/>
 * 以click或exp开头的事件转交点击或曝光处理
 * <p/>
 */
public class EventTask implements Runnable {

    public final UTProviderImpl provider;
    public final UTParams params;

    public EventTask(UTProviderImpl provider, UTParams params) {
        this.provider = provider;
        this.params = params;
    }

    @Override
    public void run() {
        // A null eventId becomes "", so the lower-casing and prefix checks below cannot throw.
        String eventId = null != params.eventId ? params.eventId : "";
        String eventIdLower = eventId.toLowerCase();

        // DO点击
        if (!TextUtils.isEmpty(eventIdLower) && eventIdLower.startsWith("click")) {

            // Re-dispatching applies sendClick's own eventId check and executor choice, and this
            // task then returns without sending a hit itself.
            provider.sendClick(params);
            return;
        }

        //DO 曝光
        if (!TextUtils.isEmpty(eventIdLower) && eventIdLower.startsWith("exp_") || eventIdLower.startsWith("exposure_") || eventIdLower.contains("exposure")) {
            provider.sendExposure(params);
            return;
        }

        // Unlike the click and exposure tasks, the page name falls back only to tbsFromInternal,
        // so it can stay empty or null.
        String pageId = params.pageId;
        if (TextUtils.isEmpty(pageId)) {
            TBSInfo info = params.tbsInfo;
            if (null != info) {
                pageId = info.tbsFromInternal;
            }
        }

        UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder(eventId);

        //设置自定义页面名字
        customHitBuilder.setEventPage(pageId);

        //事件持续时间
        customHitBuilder.setDurationOnEvent(params.duration);


        // 设置自定义参数
        customHitBuilder.setProperties(UTProviderImpl.collectProps(provider, params));

        if (TextUtils.isEmpty(params.appKey)) {
            UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
        } else {
            UTAnalytics.getInstance().getTrackerByAppkey(params.appKey).send(customHitBuilder.build());
        }

    }
}
