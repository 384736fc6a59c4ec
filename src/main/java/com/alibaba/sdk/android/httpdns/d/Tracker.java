/*
 * Each Tracker owns one Reporter, and getReporter returns it; sendCustomHit turns the raw map of a
 * hit into string properties and sends it as an event through UTProxy.
 */
package com.alibaba.sdk.android.httpdns.d;

import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the HTTPDNS SDK's own statistics (the hit tasks of this package) as tracking events.
 */
public class Tracker {

    /**
     * Sends one custom hit.
     */
    public static class Reporter {
        public void sendCustomHit(String eventId, Map params) {
            // Without a UT proxy, the hit is dropped silently.
            if (UTProxy.getProxy() == null) {
                return;
            }
            Map<String, String> props = new HashMap<>();
            if (params != null) {
                for (Object key : params.keySet()) {
                    Object value = params.get(key);
                    // Keys and values go through String.valueOf, so a null value becomes the text
                    // "null", and two keys with the same text overwrite each other.
                    props.put(String.valueOf(key), String.valueOf(value));
                }
            }
            // Every event id gets a prefix: the event id "resolve" is sent as "httpdns_resolve".
            UTProxy.getProxy().sendEvent(new UTParams().eventId("httpdns_" + eventId).props(props));
        }
    }

    public final Reporter reporter = new Reporter();

    public static Reporter getReporter(Tracker tracker) {
        return tracker.reporter;
    }
}
