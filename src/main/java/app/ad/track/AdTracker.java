/*
 * Static helpers that turn ad data into tracking events sent through TrackerManager. They send one
 * exposure event per ad value, one value event per ad value, and one node event per non-null entry
 * of an ad's value list. Each sends nothing when given null.
 */
package app.ad.track;

import app.ad.core.config.PlayerConfig;

import app.tv.common.base.track.TrackerManager;

import com.zalmefen.ad.pojo.AdInfo;
import com.zalmefen.ad.pojo.AdValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点工具类
 */

public class AdTracker {
    /**
     * 上报 xad_val 埋点
     */
    public static void reportExposure(AdValue val, String pageName, String arg1,
            String reqId) {
        // Here pageName is sent as exposure_type, arg1 as the event argument and the value's IE as
        // the third tracking argument.
        if (val != null) {
            Map<String, String> args = new HashMap<String, String>(16);
            args.put("reqid", reqId);
            args.put("ad_type", val.POSITION);
            args.put("exposure_type", pageName);
            args.put("ad_index", String.valueOf(val.INDEX));
            args.put("impid", val.IMPID);
            // is_live is added only when the player's live type is 1; otherwise the key is absent
            // rather than 0.
            if (1 == PlayerConfig.getInstance().getLiveType()) {
                args.put("is_live", "1");
            }
            TrackerManager.getInstance().track("xad_val", arg1, val.IE, args);
        }
    }

    /**
     * 上报 adv_val 埋点
     */
    public static void reportAdValue(AdValue val, String pageName, String arg1, int type,
                                     String sessionId, String reqId) {
        if (val != null) {
            Map<String, String> args = new HashMap<String, String>(16);
            args.put("session_id", sessionId);
            args.put("ad_type", val.POSITION);
            // Unlike reportExposure, arg1 goes to exposure_type and pageName to exposure_url,
            // while type becomes the event argument.
            args.put("exposure_type", arg1);
            args.put("ad_index", String.valueOf(val.INDEX));
            args.put("reqid", reqId);
            args.put("exposure_url", pageName);
            args.put("al", String.valueOf(val.AL));
            args.put("impid", val.IMPID);
            args.put("ca", val.CA);
            // 直播
            if (1 == PlayerConfig.getInstance().getLiveType()) {
                args.put("is_live", "1");
            }
            TrackerManager.getInstance().track("adv_val", String.valueOf(type), val.IE, args);
        }
    }

    /**
     * 为每个非空的广告节点上报 xad_node 埋点
     */
    public static void reportAdNodes(AdInfo adInfo, String url, int type) {
        if (adInfo != null && adInfo.VAL != null) {
            // Null entries are skipped but ad_index keeps the list position, so a list of a, null,
            // b sends two events with indices 0 and 2.
            for (int i = 0; i < adInfo.VAL.size(); i++) {
                if (adInfo.VAL.get(i) != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    AdValue value = adInfo.VAL.get(i);
                    // type is sent both as ad_type and as the event argument, and url as the third
                    // argument.
                    params.put("ad_type", String.valueOf(type));
                    params.put("rs", value.RS);
                    params.put("brs", value.BRS);
                    params.put("ad_index", String.valueOf(i));
                    params.put("ie", value.IE);
                    params.put("vid", value.VID);
                    params.put("reqid", adInfo.REQID);
                    params.put("impid", value.IMPID);
                    TrackerManager.getInstance().track("xad_node", String.valueOf(type), url, params);
                }
            }
        }
    }
}
