/*
 * Builds a player plugin from its configuration: the config id picks which of four plugin classes
 * to construct, and each is given the same context and config.
 */
package player.plugin;

import app.rensaro.core.control.callback.Plugin;
import c.o.l.c.callback.PluginCreator;
import c.o.l.c.config.PluginConfig;

import com.youku.pbplayer.player.RensaRoContext;

import player.plugin.core.PlayerCorePlugin;
import player.plugin.pagenumber.PageNumberPlugin;
import player.plugin.parenttips.ParentTipsPlugin;
import pb.thumb.ThumbPlugin;

public class PlayerPluginFactory implements PluginCreator {
    @Override
    public Plugin create(RensaRoContext mContext, PluginConfig config) {
        String id = config.getId();
        // A null id makes this string switch throw NullPointerException.
        switch (id) {
            case "player":
                return new PlayerCorePlugin(mContext, config);
            case "page_no":
                return new PageNumberPlugin(mContext, config);
            case "parent_tips":
                return new ParentTipsPlugin(mContext, config);
            case "thumbs":
                return new ThumbPlugin(mContext, config);
            // Any other id, including one differing only in case, yields null rather than
            // throwing.
            default:
                return null;
        }
    }
}
