// Stand-in for the mtop gateway SDK: turns request parameters into the JSON text of a request's data.
package mtopsdk.mtop.util;

import org.json.JSONObject;

import java.util.Map;

public class ReflectUtil {
    public static String convertMapToDataStr(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    try {
                        json.put(e.getKey(), e.getValue());
                    } catch (org.json.JSONException ignored) {
                        // keys are non-null here, so put does not fail
                    }
                }
            }
        }
        return json.toString();
    }
}
