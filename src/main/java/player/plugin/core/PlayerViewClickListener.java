/*
 * Turns any tap on the player layout into an on_player_view_clicked bus event with no data,
 * reaching the plugin's inherited context through playerContextOf.
 */
package player.plugin.core;

import android.view.View;

import com.youku.kubus.Event;

public class PlayerViewClickListener implements View.OnClickListener {

    public final PlayerCorePlugin corePlugin;

    public PlayerViewClickListener(PlayerCorePlugin corePlugin) {
        this.corePlugin = corePlugin;
    }

    @Override
    public void onClick(View v) {
        Event event = new Event("kubus://detail/notification/on_player_view_clicked");
        PlayerCorePlugin.playerContextOf(corePlugin).getEventBus().post(event);
    }
}
