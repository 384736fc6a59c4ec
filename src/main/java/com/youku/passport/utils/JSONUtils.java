/*
 * Copies a string map into an org.json object for the log.
 */
package com.youku.passport.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helpers of the passport log.
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    /**
     * The map as a JSON object; a null map gives an empty object.
     */
    public static JSONObject toJsonObject(Map<String, String> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // org.json's put with a null value removes the key, so entries with null values
                // are left out.
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
