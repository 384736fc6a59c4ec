/*
 * Loads plugin configurations by URI or raw resource id through a single ConfigXmlParser. Each
 * result map is cached in a static LruCache that all loaders share. On a cache miss, the source is
 * parsed and the parser's map is stored under the URI string or the decimal resource id.
 */
package c.o.l.c.config;

import android.content.Context;
import android.net.Uri;
import android.util.LruCache;

import java.util.HashMap;

/**
 * config loading tool
 */
public class ConfigLoader {
    public ConfigXmlParser parser = new ConfigXmlParser();
    public Context context;

    public ConfigLoader(Context context){
        this.context = context;
    }

    /**
     * Holds at most five entries across all instances. Adding a sixth key evicts the least
     * recently used map.
     */
    public static LruCache<String, HashMap<String, PluginConfig>> cache =
            new LruCache<>(5);

    public HashMap<String, PluginConfig>  loadByUri(Uri configUri) {
        String cacheKey = configUri.toString();
        HashMap<String, PluginConfig> plugins =cache.get(cacheKey);
        if (plugins == null) {
            parser.load(context, configUri);
            // The parser never clears its map, so every load by this loader caches the same map
            // object, which also holds entries parsed from earlier sources.
            plugins = parser.getPlugins();
            cache.put(cacheKey, plugins);
        }
        return plugins;
    }

    public HashMap<String, PluginConfig>  loadByResource(int resId) {
        String cacheKey = String.valueOf(resId);
        HashMap<String, PluginConfig> plugins =cache.get(cacheKey);
        if (plugins == null) {
            // A resource id such as 2131623936 is cached under the key "2131623936".
            parser.loadResource(context, resId);
            plugins = parser.getPlugins();
            cache.put(cacheKey, plugins);
        }
        return plugins;
    }
}
