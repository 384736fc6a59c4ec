/*
 * Static registry for the plugin update request. Header sources are added once each under the
 * class lock, and the update URL is kept in a volatile field. addCommonHeaders writes the platform
 * fields into the caller's map.
 */
package app.plugin.header;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin update request: its URL and its headers, taken from the registered header sources.
 */
public class HeaderUtils {
    private static final List<HttpHeaderSource> sProviders = new ArrayList<>();
    private static volatile String sUpdateUrl;

    public static synchronized void addHeaderProvider(HttpHeaderSource provider) {
        // Null and already registered sources are ignored, so adding a source twice keeps a single
        // entry.
        if (provider != null && !sProviders.contains(provider)) {
            sProviders.add(provider);
        }
    }

    public static void setUpdateUrl(String url) {
        sUpdateUrl = url;
    }

    /**
     * Adds the headers that every request carries: the platform and its version.
     */
    public static void addCommonHeaders(Map<String, String> headers) {
        headers.put("os", "android");
        headers.put("os_version", Build.VERSION.RELEASE);
        headers.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
    }
}
