/*
 * Factory contract that builds a Plugin for a player context from its parsed PluginConfig, as
 * PluginRegistry calls it.
 */
package c.o.l.c.callback;

import app.rensaro.core.control.callback.Plugin;

import com.youku.pbplayer.player.RensaRoContext;

import c.o.l.c.config.PluginConfig;

public interface PluginCreator {
    Plugin create(RensaRoContext pbContext, PluginConfig config);
}
