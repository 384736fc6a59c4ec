package app.common.util.helper;

import java.util.Map;

/**
 * Filling parameter maps.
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
}
