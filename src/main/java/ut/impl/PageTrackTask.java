/*
 * Reports one page appear or disappear for a target object to the analytics tracker;
 * UTProviderImpl.dispatchPage queues it. It picks the tracker from params.appKey, resolves a page
 * name, and pushes merged page properties for the target. It then signals appear or disappear.
 * Unlike the event tasks, it accepts null params.
 */
package ut.impl;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class PageTrackTask implements Runnable {

    public final UTProviderImpl provider;
    public final UTParams params;
    /**
     * target is passed to the tracker both for the property update and for the appear or disappear
     * call.
     */
    public final Object target;
    public final boolean appear;

    public PageTrackTask(UTProviderImpl provider, UTParams params, Object target, boolean appear) {
        this.provider = provider;
        this.params = params;
        this.target = target;
        this.appear = appear;
    }

    @Override
        public void run() {
            final UTAnalytics utAnalytics = UTAnalytics.getInstance();

            // 获取Tracker
            UTTracker tracker;
            if (null != params && !TextUtils.isEmpty(params.appKey)) {
                tracker = utAnalytics.getTrackerByAppkey(params.appKey);
            } else {
                tracker = utAnalytics.getDefaultTracker();
            }

            // Page name order is pageId, then the target's own IUTPageTrack name, then
            // tbsFromInternal, then "UT"; e.g. null params and a target returning "home" give
            // "home".
            String pageName = null != params ? params.pageId : null;
            if (TextUtils.isEmpty(pageName) && target instanceof IUTPageTrack) {
                pageName = ((IUTPageTrack) target).getPageName();
            }
            if (TextUtils.isEmpty(pageName) && null != params) {
                TBSInfo tbsInfo = params.tbsInfo;
                if (tbsInfo != null) {
                    pageName = tbsInfo.tbsFromInternal;
                }
            }
            if (TextUtils.isEmpty(pageName)) {
                pageName = "UT";
            }

            // buildProps accepts null params, so even then this map holds the common props from
            // the appender.
            Map pageProps = UTProviderImpl.collectProps(provider, params);
            if (null == pageProps) {
                pageProps = new HashMap();
            }

            // The target's own page properties are merged in after the collected ones.
            if (target instanceof IUTPageTrack) {
                MapUtils.putMap(pageProps, ((IUTPageTrack) target).getPageProperties());
            }

            tracker.updatePageProperties(target, pageProps);

            if (appear) {
                tracker.pageAppearDonotSkip(target, pageName);
            } else {
                tracker.pageDisAppear(target);
            }
        }
    }
