/*
 * Static wrappers over the UTProxy provider: trackEvent packs event id, page name, tbs info and
 * properties into a UTParams and sends it, and postTask hands work to the proxy's async runner.
 */
package app.stats;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;

import java.util.concurrent.ConcurrentHashMap;

/**
 * UT上报封装类
 */

public class UtTracker {

    public static void trackEvent(String eventId, ConcurrentHashMap<String, String> props, String pageName, TBSInfo tbsInfo) {
        UTProxy.getProxy().sendEvent(new UTParams().eventId(eventId).pageId(pageName).tbsInfo(tbsInfo).props(props));
    }

    public static void postTask(Runnable runnable){
        UTProxy.getProxy().asyncUTTask(runnable);
    }

}
