/*
 * Singleton registry of installed plugins, with all of its maps guarded by the instance lock.
 * install() returns the cached AgilePlugin, builds a new one from the host application and class
 * loader, or, while no application is known, queues the listener; onHostReady then records the
 * application and replays the queued installs. Listener callbacks run after the lock is released.
 * updatePlugin rebuilds a plugin and records the name in mUpdatedPlugins when its version code has
 * changed.
 */
package com.calbetra.agileplugin;

import android.app.Application;
import android.util.Log;

import agile.plugin.core.PluginInitListener;
import agile.plugin.core.info.PluginInfo;
import agile.plugin.core.info.PluginInitResult;
import app.plugin.ViewFactory2;

import com.calbetra.agileplugin.entity.InstallStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Installs the app's plugins and keeps them by name. The plugins ship inside the host, so an
 * install loads them with the host's class loader and application; an install asked for before
 * the host runtime has an application is suspended and completes once it has one.
 */
public class AgilePluginManager {
    public static final String TAG = "AgilePluginManager";

    private static final AgilePluginManager sInstance = new AgilePluginManager();

    public static AgilePluginManager instance() {
        return sInstance;
    }

    /**
     * Insertion-ordered, so getAllAgilePlugins lists plugins in the order they were installed.
     */
    private final Map<String, AgilePlugin> mPlugins = new LinkedHashMap<>();
    /**
     * Listeners of installs asked for before mApplication was set, keyed by plugin name;
     * onHostReady empties this map.
     */
    private final Map<String, List<PluginInitListener>> mPendingListeners = new HashMap<>();
    /**
     * Maps a plugin name to the failure text of its last failed install; a later successful
     * install removes the entry.
     */
    private final Map<String, String> mInstallFailPlugins = new HashMap<>();
    /**
     * A name appears again each time its plugin is updated; this class only checks whether the
     * list is empty.
     */
    private final List<String> mUpdatedPlugins = new ArrayList<>();
    private Application mApplication;
    /**
     * Null until initPluginInfo runs; install then falls back to the application's class loader.
     */
    private ClassLoader mClassLoader;
    public boolean mDebugMode;
    public ViewFactory2 mLoadingViewProvider;
    public int mUpdateDelayTime;

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public void setLoadingViewProvider(ViewFactory2 provider) {
        mLoadingViewProvider = provider;
    }

    public void setUpdateDelayTime(int delayMillis) {
        mUpdateDelayTime = delayMillis;
    }

    /**
     * Sets the application and the class loader that plugins are loaded with.
     */
    public void initPluginInfo(Application application, ClassLoader classLoader) {
        // The loader is set under the lock before onHostReady runs, so the replayed installs
        // already use it.
        synchronized (this) {
            mClassLoader = classLoader;
        }
        onHostReady(application);
    }

    /**
     * Runs the installs that waited for the host application.
     */
    void onHostReady(Application application) {
        Map<String, List<PluginInitListener>> pending;
        synchronized (this) {
            // The first application wins, and a later call only replays pending installs. With a
            // null application and none set yet, the replay below queues every listener again, and
            // each one receives another onInitSuspend.
            if (mApplication == null) {
                mApplication = application;
            }
            // The pending map is copied and cleared under the lock and replayed after the lock is
            // released, so a listener callback can safely call back into the manager.
            pending = new HashMap<>(mPendingListeners);
            mPendingListeners.clear();
        }
        for (Map.Entry<String, List<PluginInitListener>> entry : pending.entrySet()) {
            for (PluginInitListener listener : entry.getValue()) {
                // Replays use the default step and a null extra, whatever the original call
                // passed.
                install(entry.getKey(), listener, null);
            }
        }
    }

    public void install(String name, PluginInitListener listener, Object extra) {
        install(name, InstallStep.INSTALL_APPLICATION, listener, extra);
    }

    public void install(PluginInfo pluginInfo, PluginInitListener listener, Object extra) {
        install(pluginInfo.name, InstallStep.INSTALL_APPLICATION, listener, extra);
    }

    public void install(String name, InstallStep step, PluginInitListener listener, Object extra) {
        AgilePlugin plugin;
        String failure = null;
        synchronized (this) {
            plugin = mPlugins.get(name);
            // An installed plugin is reused, so a repeat install builds nothing and reports
            // success again.
            if (plugin == null) {
                if (mApplication == null) {
                    // Without a listener, a suspended install is not queued, so onHostReady never
                    // retries it.
                    if (listener != null) {
                        List<PluginInitListener> list = mPendingListeners.get(name);
                        if (list == null) {
                            list = new ArrayList<>();
                            mPendingListeners.put(name, list);
                        }
                        list.add(listener);
                    }
                } else {
                    try {
                        // A loader set through initPluginInfo takes precedence over the
                        // application's own class loader.
                        ClassLoader loader = mClassLoader != null ? mClassLoader : mApplication.getClassLoader();
                        plugin = new AgilePlugin(name, mApplication, loader);
                        mPlugins.put(name, plugin);
                        mInstallFailPlugins.remove(name);
                    } catch (RuntimeException e) {
                        // Only RuntimeExceptions from building the plugin are recorded;
                        // AgilePlugin already turns a failed package lookup into null info, so
                        // that case is not a failure.
                        failure = String.valueOf(e);
                        mInstallFailPlugins.put(name, failure);
                    }
                }
            }
        }
        // The log shows "ready", the failure text, or "suspended" when the plugin is neither built
        // nor failed.
        if (mDebugMode) {
            Log.d(TAG, "install " + name + " step " + step + ": " + (plugin != null ? "ready" : failure != null ? failure : "suspended"));
        }
        if (listener == null) {
            return;
        }
        // A queued listener gets onInitSuspend here and, once the host is ready, a second callback
        // from the replay.
        if (plugin != null) {
            listener.onInitSuccess(new PluginInitResult(name, true, null));
        } else if (failure != null) {
            listener.onInitFailure(new PluginInitResult(name, false, failure));
        } else {
            listener.onInitSuspend(new PluginInitResult(name, false, "host runtime not ready"));
        }
    }

    /**
     * Drops a listener whose install is still waiting.
     */
    public synchronized void removePluginInitListener(String name, PluginInitListener listener) {
        // Only a listener that is still queued is removed, matched by equals; once onHostReady has
        // taken the queue, this does nothing.
        List<PluginInitListener> list = mPendingListeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized boolean isPluginReady(String name) {
        // True only for a plugin that was built successfully; a suspended or failed install leaves
        // it false.
        return mPlugins.containsKey(name);
    }

    public synchronized AgilePlugin getPlugin(String name) {
        return mPlugins.get(name);
    }

    public synchronized List<AgilePlugin> getAllAgilePlugins() {
        // A copy, so callers can iterate it while installs change the map.
        return new ArrayList<>(mPlugins.values());
    }

    public synchronized boolean hasInstallFail() {
        return !mInstallFailPlugins.isEmpty();
    }

    public synchronized Map<String, String> getInstallFailPlugins() {
        return new HashMap<>(mInstallFailPlugins);
    }

    /**
     * True once an installed plugin was replaced by a newer version, which takes a restart.
     */
    public synchronized boolean hasUpdate() {
        return !mUpdatedPlugins.isEmpty();
    }

    /**
     * Brings the named plugin to the version that the host carries: a plugin not installed yet is
     * installed; one already installed from the host is current.
     */
    public void updatePlugin(String name) {
        // The lookup and the later replacement are two separately locked steps.
        AgilePlugin old = getPlugin(name);
        if (old == null) {
            // With no listener, an update asked for before the host is ready is neither queued nor
            // retried.
            install(name, null, null);
            return;
        }
        // The plugin is rebuilt with the same application and with the parent of the old plugin's
        // class loader, which reads the host package info again.
        AgilePlugin current = new AgilePlugin(name, old.getApplication(), old.getClassLoader().getParent());
        // Version codes are compared as strings. Example: old "100" and new "101" put the new
        // plugin in place and make hasUpdate true, while equal codes keep the old plugin and
        // record nothing.
        if (!current.getVersionCode().equals(old.getVersionCode())) {
            synchronized (this) {
                mPlugins.put(name, current);
                mUpdatedPlugins.add(name);
            }
        }
    }
}
