/*
 * Creates the player plugin that matches each plugin config's id. Five ids are mapped to
 * TtsPlugin, TitlePlugin, PlayHistoryPlugin, ReadTimeReporter and MenuPlugin.
 */
package rensaro.plugins;

import app.pb.readtime.ReadTimeReporter;
import app.pb.thumbnail.MenuPlugin;
import app.pb.title.TitlePlugin;
import app.rensaro.core.control.callback.Plugin;
import c.o.l.c.callback.PluginCreator;
import c.o.l.c.config.PluginConfig;

import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;
import rensaro.history.PlayHistoryPlugin;
import rensaro.tts.TtsPlugin;

public class PluginFactory implements PluginCreator {
	@Override
	public Plugin create(RensaRoContext playerContext, PluginConfig pluginConfig) {
		// Returns null when the context or config is null, or when the id matches none of the
		// cases. Callers receive no plugin in those situations.
		AbsPlugin plugin = null;

		if (playerContext != null && pluginConfig != null) {
			String id = pluginConfig.getId();
			// Ids are matched exactly as strings. Each call builds a new plugin instance, so
			// configs with the same id never share one.
			switch (id) {
				case "audio_controller":
					plugin = new TtsPlugin(playerContext, pluginConfig);
					break;
				case "page_no_and_title":
					plugin = new TitlePlugin(playerContext, pluginConfig);
					break;
				case "play_history":
					plugin = new PlayHistoryPlugin(playerContext, pluginConfig);
					break;
				case "vv":
					plugin = new ReadTimeReporter(playerContext, pluginConfig);
					break;
				case "menu":
					plugin = new MenuPlugin(playerContext, pluginConfig);
					break;
				default:
					break;
			}
		}
		return plugin;
	}
}
