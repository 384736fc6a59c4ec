/*
 * Holds static JSON helpers. merge copies shallowly: a nested object from source is put into
 * target as the same object, not copied.
 */
package app.ott.message.ui.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON helpers of the message views.
 */
public class JsonUtils {
    /**
     * Copies every key of source into target, replacing a key of the same name.
     */
    public static void merge(JSONObject target, JSONObject source) throws JSONException {
        // A null on either side makes the call return without doing anything and without an error.
        if (target == null || source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys that exist only in target are left as they were.
            target.put(key, source.get(key));
        }
    }
}
