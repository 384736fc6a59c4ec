package com.youku.vip.info.provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web pages' JS bridge of the VIP service: a page's call of a registered plugin is handed to
 * execute, and the first listener that takes the action answers through the result.
 */
public class Proxy$WAProxy {

    public interface IWAResult {
        void success(String result);

        void error(String result);
    }

    public interface IWAListener {
        boolean onExecute(String action, String params, IWAResult callback);
    }

    private final List<IWAListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<String> mPlugins = new ArrayList<>();

    public void registerListener(IWAListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void registerPlugin(String name) {
        if (name != null && !mPlugins.contains(name)) {
            mPlugins.add(name);
        }
    }

    /**
     * False when the plugin isn't registered or no listener takes the action.
     */
    public boolean execute(String plugin, String action, String params, IWAResult callback) {
        synchronized (this) {
            if (!mPlugins.contains(plugin)) {
                return false;
            }
        }
        for (IWAListener listener : mListeners) {
            if (listener.onExecute(action, params, callback)) {
                return true;
            }
        }
        return false;
    }
}
