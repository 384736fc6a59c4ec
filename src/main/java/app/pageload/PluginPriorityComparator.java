/*
 * Orders plugin config entries by ascending level.
 */
package app.pageload;

import c.o.l.c.config.PluginConfig;

import com.youku.rensaro.player.manager.PluginManager;

import java.util.Comparator;
import java.util.Map;

public class PluginPriorityComparator implements Comparator<Map.Entry<String, PluginConfig>> {
  public final PluginManager manager;

  public PluginPriorityComparator(PluginManager manager) {
    this.manager = manager;
  }

  @Override
  public int compare(Map.Entry<String, PluginConfig> pair0, Map.Entry<String, PluginConfig> pair1) {
    // Levels 1 and 3 give -2, so the level-1 entry sorts first; equal levels compare as 0.
    return pair0.getValue().getLevel() - pair1.getValue().getLevel();
  }
}
