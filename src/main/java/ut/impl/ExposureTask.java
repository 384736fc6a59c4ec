/*
 * Builds and sends one exposure hit with UTProviderImpl.ExposureHitBuilder. It is queued by
 * sendExposure, which EventTask also reaches for exposure-style ids. The page name is resolved as
 * in ClickTask: pageId, then tbsFromInternal, then the current page, then "UT".
 */
package ut.impl;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UTParams;

/**
 * 曝光事件任务。
 * <p/>
 */
public class ExposureTask implements Runnable {

    public final UTProviderImpl provider;
    public final UTParams params;

    public ExposureTask(UTProviderImpl provider, UTParams params) {
        this.provider = provider;
        this.params = params;
    }

    @Override
    public void run() {
        String pageName = params.pageId;
        if (TextUtils.isEmpty(pageName)) {
            TBSInfo tbsInfo = params.tbsInfo;
            if (tbsInfo != null) {
                pageName = tbsInfo.tbsFromInternal;
            }
        }

        //曝光事件需要当前页面
        if (TextUtils.isEmpty(pageName)) {
            pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        }

        if (TextUtils.isEmpty(pageName)) {
            pageName = "UT";
        }

        // The builder writes the page and the clamped duration as properties itself, and the
        // collected properties are set after them.
        UTProviderImpl.ExposureHitBuilder builder = new UTProviderImpl.ExposureHitBuilder(params.eventId);

        //设置自定义页面名字
        builder.setEventPage(pageName);

        //事件持续时间
        builder.setDurationOnEvent(params.duration);


        // 设置自定义参数
        builder.setProperties(UTProviderImpl.collectProps(provider, params));

        // An empty appKey selects the default tracker; otherwise the tracker for that key is used.
        if (TextUtils.isEmpty(params.appKey)) {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } else {
            UTAnalytics.getInstance().getTrackerByAppkey(params.appKey).send(builder.build());
        }
    }
}
