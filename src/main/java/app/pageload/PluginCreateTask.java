/*
 * Creates a batch of plugins through a PluginManager, posting a begin event on the player's event
 * bus before the first plugin and a finish event after the last.
 */
package app.pageload;

import android.util.Log;

import c.o.l.c.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.rensaro.player.manager.PluginManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginCreateTask implements Runnable {
  public final long startTime;
  public final PluginManager manager;
  public final List plugins;

  public PluginCreateTask(PluginManager manager, List plugins) {
    this.manager = manager;
    this.plugins = plugins;
    // Captured at construction so run() can log how long the task waited before it started.
    startTime = System.currentTimeMillis();
  }

  @Override
  public void run() {
    Log.v("PluginManager", String.format("cost %5d ms for switch to main thread", System.currentTimeMillis() - startTime));
    manager.mPlayerContext.getEventBus().post(new Event("kubus://pb_player/notification/on_plugins_create_begin"));
    // Each element must be a Map.Entry whose value is a PluginConfig; plugins are created in list
    // order.
    for (Iterator i = plugins.iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      PluginConfig config = (PluginConfig) entry.getValue();
      manager.createPluginFromConfig(config);
    }
    manager.mPlayerContext.getEventBus().post(new Event("kubus://pb_player/notification/on_plugins_create_finish"));
  }
}
