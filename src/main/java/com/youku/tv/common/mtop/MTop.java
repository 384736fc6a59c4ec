/*
 * Routes every request through static overloads that pass their arguments unchanged to the
 * same-named methods of the network sdk's MTop and return its result. Page code therefore needs
 * only this one class.
 */
package com.youku.tv.common.mtop;

import org.json.JSONObject;

/**
 * The pages' mtop requests; they go through the network sdk's MTop.
 */
public class MTop {

    public static String request(String api, String version, JSONObject params) {
        return com.youku.tv.netsdk.mtop.MTop.request(api, version, params);
    }

    public static String request(String api, String version, JSONObject params, String propertyKey) {
        return com.youku.tv.netsdk.mtop.MTop.request(api, version, params, propertyKey);
    }

    /**
     * The overloads differ only in which optional arguments they forward; the meaning of those
     * arguments is defined by the sdk call.
     */
    public static String request(String api, String version, JSONObject params, JSONObject customProps,
                                 String propertyKey, String deviceId) {
        return com.youku.tv.netsdk.mtop.MTop.request(api, version, params, customProps, propertyKey, deviceId);
    }

    public static String request(String api, String version, JSONObject params, String domain, String propertyKey,
                                 boolean fillTag, JSONObject customProps, boolean post) {
        return com.youku.tv.netsdk.mtop.MTop.request(api, version, params, domain, propertyKey, fillTag, customProps, post);
    }

    /**
     * Takes the same arguments as the six-argument request, but returns the sdk's JSON object
     * instead of a string.
     */
    public static JSONObject requestDataJson(String api, String version, JSONObject params, JSONObject customProps,
                                             String propertyKey, String deviceId) {
        return com.youku.tv.netsdk.mtop.MTop.requestDataJson(api, version, params, customProps, propertyKey, deviceId);
    }
}
