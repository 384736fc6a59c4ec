/*
 * Holds the name of a plugin read from a small JSON object. parse turns empty, malformed or
 * nameless input into null rather than throwing.
 */
package agile.plugin.core.info;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes a plugin to install; proxies read it from the "agile_plugin_info" intent extra.
 */
public class PluginInfo {
    public String name;

    public PluginInfo(String name) {
        this.name = name;
    }

    /**
     * Reads {"name": ...}; returns null for an empty or malformed text or a missing name.
     */
    public static PluginInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // optString with a null fallback gives null for a missing key, which the empty check
            // rejects. For example, {} and {"name":""} both yield null.
            String name = new JSONObject(json).optString("name", null);
            return TextUtils.isEmpty(name) ? null : new PluginInfo(name);
        } catch (JSONException e) {
            return null;
        }
    }
}
