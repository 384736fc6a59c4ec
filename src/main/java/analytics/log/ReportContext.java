/*
 * Process-wide tracking state shared between pages through one instance. update takes a clicked
 * item's properties: its spm-cnt goes into both maps as spm-url, and its yk_scm_info goes into the
 * params. put, get and clear work on the instance. The four static getters all return the same
 * params map, so a write through any of them is seen through all of them.
 */
package analytics.log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tracking context that travels from one page to the next: what the last click set (its
 * spm-url, yk_scm_info, ...) and the properties the next page reports.
 */
public class ReportContext {

    private static final ReportContext sInstance = new ReportContext();

    /**
     * A concurrent map accepts no null keys or values, which is why put removes the entry when
     * given a null value.
     */
    private final Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Each call is synchronized, but iterating the map still needs a lock on the map itself.
     */
    private final Map<String, String> mNextPageProperties = Collections.synchronizedMap(new HashMap<String, String>());

    public static ReportContext getInstance() {
        return sInstance;
    }

    public static Map<String, Object> getGlobalParams() {
        return sInstance.mParams;
    }

    public static Map<String, Object> getParams() {
        return sInstance.mParams;
    }

    public static Map<String, Object> getProperties() {
        return sInstance.mParams;
    }

    public static Map<String, Object> getCache() {
        return sInstance.mParams;
    }

    public static Map<String, String> getNextPageProperties() {
        return sInstance.mNextPageProperties;
    }

    /**
     * Takes a click's properties: its spm-cnt becomes the next page's spm-url, and the scm info
     * is carried along.
     */
    public static void update(Map<String, String> properties) {
        if (properties == null) {
            return;
        }
        String spm = properties.get("spm-cnt");
        if (spm != null) {
            // For example, a click with spm-cnt a.b.c.d sets spm-url to a.b.c.d in both maps,
            // replacing whatever the previous click left there.
            sInstance.mParams.put("spm-url", spm);
            sInstance.mNextPageProperties.put("spm-url", spm);
        }
        String scm = properties.get("yk_scm_info");
        if (scm != null) {
            sInstance.mParams.put("yk_scm_info", scm);
        }
    }

    public Object get(String key) {
        return key != null ? mParams.get(key) : null;
    }

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    public void clear() {
        mParams.clear();
        mNextPageProperties.clear();
    }
}
