/*
 * Manages the player's plugins: it loads PluginConfig entries, creates plugins through a
 * PluginRegistry, attaches each plugin's holder view to the layer named by its layer id, and
 * switches plugins on and off. Plugins are stored in mPlugins under getName(), but creation checks
 * that map with the config id, so a duplicate is caught only when those strings are equal. A
 * loadPluginConfig overload must run before createRealPlugin, which sorts the entries by priority
 * and gives them to PluginCreateTask. That task runs at once on the main thread or is posted to it
 * otherwise. Creation, enabling and disabling each post an event on the player context's event
 * bus.
 */
package com.youku.rensaro.player.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.pageload.PluginCreateTask;
import app.pageload.PluginPriorityComparator;
import app.rensaro.core.control.callback.Plugin;
import c.o.l.c.config.ConfigLoader;
import c.o.l.c.config.PluginConfig;
import c.o.l.c.config.PluginRegistry;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.kubus.Event;
import com.youku.kubus.NoProguard;
import com.youku.pbplayer.player.RensaRoContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@NoProguard
public class PluginManager {
    public static final String TAG = "PluginManager";
    /**
     * release() sets this field and mContext to null.
     */
    public RensaRoContext mPlayerContext;
    public Context mContext;
    public ILMLayerManager<ViewGroup> mLayerManager;

    public ConfigLoader mPluginConfigLoader;
    public HashMap<String, Plugin> mPlugins;
    /**
     * Null until a loadPluginConfig overload runs; while it is null or empty, createRealPlugin
     * does nothing.
     */
    public HashMap<String, PluginConfig> mPluginConfigs;
    public PluginRegistry mPluginFactory;
    /**
     * Bound to the main looper, so posted creation tasks run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * When this is false, createRealPlugin uses post(), so the task waits behind messages already
     * queued.
     */
    public boolean urgent = true; // post creation at the front of the main queue

    public PluginManager(RensaRoContext rensaRoContext) {
        mPlayerContext = rensaRoContext;
        mContext = rensaRoContext.getContext();
        mLayerManager = rensaRoContext.getLayerManager();

        mPluginConfigLoader = new ConfigLoader(mContext);
        mPluginFactory = new PluginRegistry();
        mPluginFactory.setDefaultFactory(rensaRoContext.getDefaultCreator());
        mPlugins = new HashMap<>();

    }

    /**
     * Finds the layer by the plugin's layer id and adds the holder view to it. It returns false
     * and adds nothing when there is no holder view, and a failed layer lookup comes out as
     * LMLayerDataSourceException.
     */
    private boolean addPlugin2Layer(Plugin plugin) throws LMLayerDataSourceException {
        String layerId = plugin.getLayerId();
        ViewGroup parent = mLayerManager.getLayerById(layerId, mContext).getUIContainer();
        if (plugin.getHolderView() != null) {
            parent.addView(plugin.getHolderView());
            return true;
        }
        return false;
    }

    /**
     * Releases every plugin, empties both maps and drops the two context references, but leaves
     * the maps in place.
     */
    private void release() {
        if (mPlugins != null && !mPlugins.isEmpty()) {
            for (Plugin p : mPlugins.values()) {
                p.release();
            }
            mPlugins.clear();
        }
        if (mPluginConfigs != null) {
            mPluginConfigs.clear();
        }
        mPlayerContext = null;
        mContext = null;
    }

    private void sentPluginCreatedEvent(PluginConfig config, Plugin plugin) {
        Event event = new Event("kubus://pb_player/notification/on_plugin_created");
        Map<String, Object> map = new HashMap<>();
        map.put("plugin", plugin);
        map.put("config", config);
        event.data = map;
        // The message carries the config id. The plugin in data is null when the factory returned
        // null.
        event.message = config.getId();
        mPlayerContext.getEventBus().post(event);
    }

    /**
     * Bit 0x10 registers the plugin on the event bus and bit 0x20 unregisters it. Each bit is
     * checked on its own, so with both set the plugin is registered and then unregistered. Any
     * exception from the bus is caught and ignored.
     */
    private void setEventSubscribe(Plugin plugin, int flag) {
        try {
            if ((flag & 0x10) > 0) {
                mPlayerContext.getEventBus().register(plugin);
            }
            if ((flag & 0x20) > 0) {
                mPlayerContext.getEventBus().unregister(plugin);
            }

        } catch (Exception e) {

        }
    }

    private void setVisibility(View holderView, int flag) {
        if (holderView == null) return;
        // Only the low four bits choose visibility: 2 means VISIBLE, 8 means GONE and 4 means
        // INVISIBLE. For example, 0x18 masks to 8 and gives GONE, while 0, 6 or 0x10 leave the
        // view unchanged.
        flag = flag & 0xf;
        if (flag == 2) {
            holderView.setVisibility(View.VISIBLE);
        }
        if (flag == 8) {
            holderView.setVisibility(View.GONE);
        }
        if (flag == 4) {
            holderView.setVisibility(View.INVISIBLE);
        }
    }

    @UiThread
    public void addPlugin(Plugin plugin) {
        if (plugin == null) {
            return;
        }
        // A plugin with the same name replaces the earlier entry. If isAttached() is true, the
        // view is not added to a layer.
        mPlugins.put(plugin.getName(), plugin);
        if (!plugin.isAttached()) {
            try {
                addPlugin2Layer(plugin);
            } catch (LMLayerDataSourceException e) {
                // A failed layer lookup is only logged, and the plugin stays in mPlugins without a
                // view in its layer.
                Log.v(TAG, "addPlugin LMLayerDataSourceException "+e.getLocalizedMessage());
            }
        }
    }

    public void createPluginFromConfig(PluginConfig config) {
        // Skipped when a plugin already exists under the config id or when the config is disabled.
        if (!hasPlugin(config.getId()) && config.isEnabled()) {
            Plugin plugin = mPluginFactory.createPlugin(mPlayerContext, config);
            if (plugin != null) {
                plugin.onCreate();
                if (config.isEnabled()) {
                    plugin.onStart();
                }
                addPlugin(plugin);
            }
            // post the event whether creation succeeded or not
            sentPluginCreatedEvent(config, plugin);
        }
    }

    public void createRealPlugin() {

        if (getPluginConfigs() != null && getPluginConfigs().size() > 0) {
            List<Entry<String, PluginConfig>> list = new ArrayList<>(getPluginConfigs().entrySet());
            // The comparator is given this manager, and the sorted order sets the order in which
            // PluginCreateTask gets the entries.
            Collections.sort(list, new PluginPriorityComparator(this));
            Runnable pageLoadTask = new PluginCreateTask(this, list);
            // On the main thread the task runs synchronously before this method returns. From any
            // other thread it is queued and this method returns at once.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                pageLoadTask.run();
            } else {
                if (urgent) {
                    mHandler.postAtFrontOfQueue(pageLoadTask);
                } else {
                    mHandler.post(pageLoadTask);
                }

            }
        }
    }

    /**
     * An unknown name does nothing and posts no event. Otherwise the order is: mark the plugin
     * disabled, notify it, stop it, and then apply the flag bits.
     */
    public void disablePlugin(String name, int flag) {
        Plugin plugin = mPlugins.get(name);
        if (plugin != null) {
            plugin.setEnable(false);
            plugin.onAvailabilityChanged(false, flag);
            plugin.onStop();
            // A flag of zero or less skips the subscription and visibility changes. For example,
            // 0x28 unregisters the plugin (0x20) and hides its view with GONE (8).
            if (flag > 0) {
                setEventSubscribe(plugin, flag);
                setVisibility(plugin.getHolderView(), flag);
            }
            Event event = new Event("kubus://pb_player/notification/on_plugin_disable");
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("flag", flag);
            event.data = map;
            mPlayerContext.getEventBus().post(event);
        }
    }


    /**
     * This mirrors disablePlugin but calls onStart. For example, flag 0x12 registers the plugin
     * (0x10) and makes its view VISIBLE (2).
     */
    public void enablePlugin(String name, int flag) {
        Plugin plugin = mPlugins.get(name);
        if (plugin != null) {
            plugin.setEnable(true);
            plugin.onAvailabilityChanged(true, flag);
            plugin.onStart();
            if (flag > 0) {
                setEventSubscribe(plugin, flag);
                setVisibility(plugin.getHolderView(), flag);
            }
            Event event = new Event("kubus://pb_player/notification/on_plugin_enable");
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("flag", flag);
            event.data = map;
            mPlayerContext.getEventBus().post(event);
        }
    }


    public ILMLayerManager<ViewGroup> getLayerManager() {
        return mLayerManager;
    }

    public Plugin getPlugin(String name) {
        return mPlugins.get(name);
    }

    public HashMap<String, PluginConfig> getPluginConfigs() {
        return mPluginConfigs;
    }

    public PluginRegistry getPluginFactory() {
        return mPluginFactory;
    }

    public HashMap<String, Plugin> getPlugins() {
        return mPlugins;
    }

    /**
     * Keys are plugin names as stored by addPlugin, even though createPluginFromConfig passes a
     * config id here.
     */
    public boolean hasPlugin(String id) {
        return mPlugins.containsKey(id);
    }

    public void loadPluginConfig(int pluginConfigRes) {
        mPluginConfigs = mPluginConfigLoader.loadByResource(pluginConfigRes);
    }

    /**
     * A null uri falls back to the raw resource rensaro_default_plugin_config in this app's
     * package.
     */
    public void loadPluginConfig(Uri pluginConfigUri) {
        // The fallback reads mContext, so this overload needs a non-null uri once release() has
        // run.
        if (pluginConfigUri == null) {
            pluginConfigUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/rensaro_default_plugin_config");
        }
        mPluginConfigs = mPluginConfigLoader.loadByUri(pluginConfigUri);
    }

    /**
     * This only removes the map entry: the plugin is not stopped or released, and its view stays
     * in its layer.
     */
    public void removePlugin(Plugin plugin) {
        mPlugins.remove(plugin.getName());
    }

    /**
     * Unlike addPlugin2Layer, this does not check the holder view for null and always returns
     * true.
     */
    public boolean removePlugin2Layer(Plugin plugin) throws LMLayerDataSourceException {
        String layerId = plugin.getLayerId();
        ViewGroup parent = mLayerManager.getLayerById(layerId, mContext).getUIContainer();
        parent.removeView(plugin.getHolderView());
        return true;
    }

    public void setLayerManager(ILMLayerManager<ViewGroup> layerManager) {
        mLayerManager = layerManager;
    }
}
