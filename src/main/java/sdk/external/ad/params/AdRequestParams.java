/*
 * Adds the licence and the product id from Global to ad request parameters, either in a new map or
 * in the caller's own map.
 */
package sdk.external.ad.params;

import com.zalmefen.ad.constant.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every ad request carries: the app's licence number and product id.
 */
public class AdRequestParams {

    public static Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<String, String>();
        addParams(map);
        return map;
    }

    /**
     * Adds the common parameters to the caller's map, replacing keys of the same name.
     */
    public static void addParams(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // The licence id goes in as a string. A null pid is left out rather than sent as "null".
        map.put("license", String.valueOf(Global.licenseId));
        if (Global.pid != null) {
            map.put("pid", Global.pid);
        }
    }
}
