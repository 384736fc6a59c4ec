/*
 * Two helpers for request parameters. put adds a pair only when the map, key and value are all
 * non-null. buildUrl appends a map's non-empty pairs to a link's query through Uri.Builder, which
 * encodes them.
 */
package app.common.util.helper;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Filling parameter maps, and putting parameters into links.
 */
public class RouteConstants {

    /**
     * Puts the pair when both key and value are there; a null value leaves the key out.
     */
    public static void put(Map<String, String> map, String key, String value) {
        if (map != null && key != null && value != null) {
            map.put(key, value);
        }
    }

    /**
     * The link with the parameters added to its query; empty values are left out.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        // An empty link or empty parameters return the link unchanged, and a null link comes back
        // as null.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Pairs follow the map's iteration order; a key already in the link is added a second
        // time, not replaced.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!TextUtils.isEmpty(e.getKey()) && !TextUtils.isEmpty(e.getValue())) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Does exactly what buildUrl does.
     */
    public static String appendParams(String url, Map<String, String> params) {
        return buildUrl(url, params);
    }
}
