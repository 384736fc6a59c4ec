package app.asr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each opt method returns null when the object or key is null, the key is missing, or the value
 * has the wrong type. Unlike JSONObject.optString, optString here returns null rather than an
 * empty string.
 */
public class JsonUtils {

    /**
     * Get JSONArray by a key. if not exists, return null
     *
     * @param object a JSONObject
     * @param key    the key
     * @return the JSONArray
     */
    public static JSONArray optJsonArray(JSONObject object, String key) {
        JSONArray value = null;
        try {
            if (object != null && key != null) {
                // getJSONArray throws when the value is not an array. That exception is caught and
                // ignored, so the result stays null.
                value = object.getJSONArray(key);
            }
        } catch (JSONException ignored) {
        }
        return value;
    }

    /**
     * Get JSONObject by a key. if not exists, return null
     *
     * @param object a JSONObject
     * @param key    the key
     * @return the JSONObject
     */
    public static JSONObject optJsonObject(JSONObject object, String key) {
        JSONObject value = null;
        try {
            if (object != null && key != null) {
                value = object.getJSONObject(key);
            }
        } catch (JSONException ignored) {
        }
        return value;
    }

    /**
     * Get String by a key. if not exists, return null
     *
     * @param object a JSONObject
     * @param key    the key
     * @return the string
     */
    public static String optString(JSONObject object, String key) {
        String value = null;
        try {
            if (object != null && key != null) {
                // getString turns non-string values, such as numbers, into their text form, so
                // those do not become null.
                value = object.getString(key);
            }
        } catch (JSONException ignored) {
        }
        return value;
    }
}
