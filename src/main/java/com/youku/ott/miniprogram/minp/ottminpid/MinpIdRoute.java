/*
 * The private constructor of a lazily created singleton builds the route table once from the
 * config read through ConfigProxy. After that the table is only read, so the existing instance
 * does not see a later change to the config. Lookups are plain map gets.
 */
package com.youku.ott.miniprogram.minp.ottminpid;

import android.text.TextUtils;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.android.mws.provider.config.ConfigProxy;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns the mini-program id of the OTT platform into the id of the same mini program on the Alipay
 * platform. The table comes from the online config "minp_id_route", a JSON object
 * {"ott id": "alipay id", ...}, read once when the route is first used.
 */
public class MinpIdRoute {

    public static final String CONFIG_KEY = "minp_id_route";

    private static MinpIdRoute sInst;

    private final Map<String, String> mRoutes = new HashMap<>();

    public static synchronized MinpIdRoute inst() {
        if (sInst == null) {
            sInst = new MinpIdRoute();
        }
        return sInst;
    }

    private MinpIdRoute() {
        // A missing proxy or a missing value gives an empty string, which leaves the table empty.
        String cfg = ConfigProxy.getProxy() != null ? ConfigProxy.getProxy().getValue(CONFIG_KEY, "") : "";
        if (!TextUtils.isEmpty(cfg)) {
            try {
                JSONObject routes = new JSONObject(cfg);
                // Each key is an id. A pair with an empty key, or with a value that optString
                // turns into "", is skipped, so {"a":"b","c":""} gives one route.
                for (Iterator<String> it = routes.keys(); it.hasNext(); ) {
                    String ottId = it.next();
                    String alipayId = routes.optString(ottId);
                    if (!TextUtils.isEmpty(ottId) && !TextUtils.isEmpty(alipayId)) {
                        mRoutes.put(ottId, alipayId);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON fails when the JSONObject is created, before any pair is added,
                // so the table stays empty and only the log shows why.
                LogEx.e(tag(), "invalid route config: " + e);
            }
        }
        LogEx.i(tag(), "route items: " + mRoutes.size());
    }

    private String tag() {
        return LogEx.tag("MinpIdRoute", this);
    }

    public int getRouteItemCnt() {
        return mRoutes.size();
    }

    /**
     * The Alipay id routed from ottMinpId, or null when the table has none.
     */
    public String toAlipayMinpId(String ottMinpId) {
        if (TextUtils.isEmpty(ottMinpId)) {
            return null;
        }
        // An exact, case-sensitive lookup; an unknown id gives null, just as an empty one does.
        return mRoutes.get(ottMinpId);
    }
}
