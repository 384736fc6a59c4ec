/*
 * Builds the device and app properties that requests carry, and merges them into callers' data.
 * init fills a static base object once; it is synchronized, so concurrent first calls build it
 * only once. getTagProperties copies that base and, when asked, adds uuid and pid, which are read
 * again on every call. The append methods and putProperties merge such a copy into a caller's JSON
 * object or string map without overwriting keys the caller already set. The methods a,
 * getProperties, getTagMapJson, getTagMapString and fillTagProperty only forward to these.
 */
package com.yunos.tv.manager;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.SystemProUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The device's tag properties, which requests carry so the server can tell the box, the build
 * and the licence apart: model, system, chip, licence, pid and app version.
 */
public class TagPropertyManager {
    private static final String TAG = "TagPropertyManager";

    /**
     * Built once by init and never replaced. Only copies leave the class, so callers cannot change
     * it.
     */
    private static JSONObject sBaseTags;

    /**
     * Reads the properties that don't change while the app runs.
     */
    public static synchronized void init() {
        if (sBaseTags != null) {
            return;
        }
        JSONObject tags = new JSONObject();
        try {
            tags.put("device_model", SystemProUtils.getDeviceName());
            tags.put("device_brand", Build.BRAND);
            tags.put("device_system_version", SystemProUtils.getSystemVersion());
            tags.put("os_version", Build.VERSION.SDK_INT);
            tags.put("chip", SystemProUtils.getChip());
            tags.put("license", SystemProUtils.getLicense());
            tags.put("ccode", SystemProUtils.getCCode());
            tags.put("version_name", BusinessConfig.getVersionName());
            tags.put("package_name", BusinessConfig.getPackageName());
        } catch (JSONException e) {
            Log.w(TAG, "init failed", e);
        }
        // Assigned even after a JSONException, so the keys put before the failure are kept and
        // init does not try again.
        sBaseTags = tags;
    }

    /**
     * The tag properties; postTag adds those that may change between requests (uuid, pid).
     */
    public static JSONObject getTagProperties(boolean postTag) {
        init();
        JSONObject tags;
        try {
            // Copying through text means a caller that adds keys to the result does not alter
            // sBaseTags.
            tags = new JSONObject(sBaseTags.toString());
            if (postTag) {
                tags.put("uuid", SystemProUtils.getUUID());
                tags.put("pid", BusinessConfig.getPid());
            }
        } catch (JSONException e) {
            // On failure the caller gets an empty object, never null.
            tags = new JSONObject();
        }
        return tags;
    }

    public static JSONObject a(boolean postTag) {
        return getTagProperties(postTag);
    }

    public static String getProperties(boolean postTag) {
        return getTagProperties(postTag).toString();
    }

    public static JSONObject getTagMapJson(boolean postTag) {
        return getTagProperties(postTag);
    }

    public static String getTagMapString(boolean postTag) {
        return getTagProperties(postTag).toString();
    }

    /**
     * Adds the tag properties that target does not have yet.
     */
    public static void appendTagProperties(JSONObject target) {
        if (target == null) {
            return;
        }
        // Always includes uuid and pid.
        JSONObject tags = getTagProperties(true);
        Iterator<String> keys = tags.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The caller's keys win. A target that already has "pid" keeps its own pid.
            if (!target.has(key)) {
                try {
                    target.put(key, tags.opt(key));
                } catch (JSONException e) {
                    Log.w(TAG, "append " + key + " failed", e);
                }
            }
        }
    }

    /**
     * Adds the tag properties to a string map (values as text); keys already in the map are kept.
     */
    public static void appendTagProperties(java.util.Map<String, String> target) {
        if (target == null) {
            return;
        }
        JSONObject tags = getTagProperties(true);
        Iterator<String> keys = tags.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = tags.opt(key);
            if (!target.containsKey(key) && value != null) {
                // Each value is turned into text. For example, os_version, an int, becomes its
                // decimal string.
                target.put(key, String.valueOf(value));
            }
        }
    }

    public static void fillTagProperty(JSONObject target) {
        appendTagProperties(target);
    }

    /**
     * Puts the tag properties into the request's "property" field as JSON text.
     */
    public static void putProperties(JSONObject postData) {
        if (postData == null) {
            return;
        }
        try {
            String property = postData.optString("property");
            // For example, a property of {"pid":"x"} keeps pid "x" and gains the other tags. A
            // property that is not valid JSON throws, and postData is then left unchanged.
            JSONObject merged = TextUtils.isEmpty(property) ? new JSONObject() : new JSONObject(property);
            appendTagProperties(merged);
            // The property is stored as a string, not as a nested object.
            postData.put("property", merged.toString());
        } catch (JSONException e) {
            Log.w(TAG, "putProperties failed", e);
        }
    }
}
