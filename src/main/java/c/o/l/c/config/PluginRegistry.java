/*
 * Creates plugins by id. A creator registered for the config's id is used first. Otherwise the
 * default factory is used, which is created lazily as PlayerPluginFactory unless one was set. The
 * first successful creation for each id records the plugin's class in a static cache that all
 * registries share, and logs the time taken. Later creations of that id are not logged.
 */
package c.o.l.c.config;

import app.util3.Logger2;

import app.rensaro.core.control.callback.Plugin;
import c.o.l.c.callback.PluginCreator;

import com.youku.pbplayer.player.RensaRoContext;

import player.plugin.PlayerPluginFactory;

import java.util.HashMap;

/**
 * 插件注册器
 * <p>
 * 按插件id查找已注册的创建器，没有则使用默认工厂创建插件
 */
public class PluginRegistry {
    public HashMap<String, PluginCreator> handlers = new HashMap<>();
    public PluginCreator defaultFactory;

    public Plugin createPlugin(RensaRoContext pbContext, PluginConfig config) {
        Plugin plugin = null;
        String pluginId = config.getId();
        long now = System.currentTimeMillis();
        // If a registered creator returns null, the result is null and the default factory is not
        // tried.
        if (handlers != null && handlers.containsKey(pluginId)) {
            plugin = handlers.get(pluginId).create(pbContext, config);
        } else {
            if (defaultFactory == null) {
                defaultFactory = createDefaultFactory();
            }
            if (defaultFactory != null) {
                plugin = defaultFactory.create(pbContext, config);
            }
        }

        // 记录首次创建的插件类及耗时
        if (plugin != null && !classCache.containsKey(pluginId)) {
            classCache.put(pluginId, plugin.getClass());
            // A creation taking 12 ms logs "cost    12 ms", because %5d pads the number to five
            // characters.
            Logger2.verbose("PluginFactory", String.format("cost %5d ms for create plugin [%s] 1st", System.currentTimeMillis() - now, pluginId));
        }
        return plugin;
    }

    public void register(String pluginId, PluginCreator creator) {
        handlers.put(pluginId, creator);
    }

    public final PluginCreator createDefaultFactory() {
        return new PlayerPluginFactory();
    }

    public void setDefaultFactory(PluginCreator factory) {
        defaultFactory = factory;
    }

    /**
     * Shared by all instances. An id is recorded only once, even if later creations return a
     * different class.
     */
    public static HashMap<String, Class> classCache = new HashMap<>(64);
}
