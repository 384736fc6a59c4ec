/*
 * Routes the template events of CloudView's reporter proxy to the UT service. Each of the three
 * report methods first resolves the service through getUT, which drops the event when the service
 * or the event name is missing. It then builds the parameters with createParams and sends them
 * with the matching UT call: sendClick, sendExposure or sendEvent. The class keeps no state, so
 * one instance can serve every template.
 */
package com.youku.uikit.item.template.adapter;

import com.youku.android.mws.provider.ut.UT;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.cloudview.proxy.ReporterProxy;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CloudView用于埋点上报的适配器: the click, exposure and customized events of the templates go
 * out through the UT service as events of that name with those properties.
 */
public class ReporterAdapter implements ReporterProxy.IReporterAdapter {

    public static final String TAG = "ReporterAdapter";

    public ReporterAdapter() {
    }

    @Override
    public void reportClickEvent(String eventName, ConcurrentHashMap<String, String> props) {
        // getUT also rejects a null or empty name, so nothing is ever sent without an event id.
        UT ut = getUT(eventName);
        if (ut != null) {
            ut.sendClick(createParams(eventName, props));
        }
    }

    @Override
    public void reportExposureEvent(String eventName, ConcurrentHashMap<String, String> props) {
        UT ut = getUT(eventName);
        if (ut != null) {
            ut.sendExposure(createParams(eventName, props));
        }
    }

    @Override
    public void reportCustomizedEvent(String eventName, ConcurrentHashMap<String, String> props) {
        UT ut = getUT(eventName);
        if (ut != null) {
            ut.sendEvent(createParams(eventName, props));
        }
    }

    /**
     * The UT service, or null (and the event dropped) when there is none or no event name.
     */
    public static UT getUT(String eventName) {
        UT ut = UTProxy.getProxy();
        if (ut == null || eventName == null || eventName.length() == 0) {
            if (UIKitConfig.isDebugMode()) {
                // The drop is logged only in debug mode; in other builds it is silent.
                Log.w(TAG, "event dropped: " + eventName + ", ut = " + ut);
            }
            return null;
        }
        return ut;
    }

    /**
     * The event with a copy of the properties, so later changes of the template's map do not
     * reach the report.
     */
    public static UTParams createParams(String eventName, ConcurrentHashMap<String, String> props) {
        // In the three report methods the name has already passed getUT, so it is non-empty here.
        UTParams params = new UTParams().eventId(eventName);
        // A null props map still yields an empty property map, so UT always receives a map. The
        // copy is a plain HashMap rather than a ConcurrentHashMap.
        params.props(props != null ? new HashMap<String, String>(props) : new HashMap<String, String>());
        return params;
    }
}
