// Stand-in for the Orange remote-config SDK: holds the configs that a test or try puts
// (putConfigs, standing in for the config server) by namespace, answers from them and tells the
// namespace's listeners; it fetches nothing.
package com.taobao.orange;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> configs = new HashMap<>();
    private final Map<String, List<OConfigListener>> listeners = new HashMap<>();
    private final Map<String, Integer> versions = new HashMap<>();
    private volatile OConfig startConfig;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OConfig config) {
        this.startConfig = config;
    }

    public synchronized String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> map = configs.get(namespace);
        String value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value;
    }

    /** A copy of the namespace's configs, or null when it has none. */
    public synchronized Map<String, String> getConfigs(String namespace) {
        Map<String, String> map = configs.get(namespace);
        return map == null ? null : new HashMap<>(map);
    }

    /** Listeners of a namespace that already has configs are told at once when append is set. */
    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        if (namespaces == null || listener == null) {
            return;
        }
        List<String> known = new ArrayList<>();
        synchronized (this) {
            for (String ns : namespaces) {
                List<OConfigListener> list = listeners.get(ns);
                if (list == null) {
                    list = new ArrayList<>();
                    listeners.put(ns, list);
                }
                if (!list.contains(listener)) {
                    list.add(listener);
                }
                if (configs.containsKey(ns)) {
                    known.add(ns);
                }
            }
        }
        if (append) {
            for (String ns : known) {
                listener.onConfigUpdate(ns, argsOf(ns, true));
            }
        }
    }

    /** Replaces a namespace's configs, as a config push would, and tells its listeners. */
    public void putConfigs(String namespace, Map<String, String> values) {
        List<OConfigListener> toTell;
        synchronized (this) {
            configs.put(namespace, new HashMap<>(values));
            Integer v = versions.get(namespace);
            versions.put(namespace, v == null ? 1 : v + 1);
            List<OConfigListener> list = listeners.get(namespace);
            toTell = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (OConfigListener l : toTell) {
            l.onConfigUpdate(namespace, argsOf(namespace, false));
        }
    }

    private synchronized Map<String, String> argsOf(String namespace, boolean fromCache) {
        Map<String, String> args = new HashMap<>();
        Integer v = versions.get(namespace);
        args.put("configVersion", String.valueOf(v == null ? 0 : v));
        args.put("fromCache", String.valueOf(fromCache));
        return args;
    }
}
