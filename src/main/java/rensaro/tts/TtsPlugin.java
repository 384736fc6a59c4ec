/*
 * Connects text-to-speech events to the player. The plugin owns the player reference and the saved
 * volume and speed values that TtsVolumeListener reads and writes. The listener is added to the
 * global TtsListenerDispatcher in the constructor, and it is removed, together with the event-bus
 * registration, when the activity is destroyed.
 */
package rensaro.tts;

import app.asr.TtsListener;
import app.tts.TtsListenerDispatcher;
import c.o.l.c.callback.PlayerController;
import c.o.l.c.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;

public class TtsPlugin extends AbsPlugin {
    public PlayerController player;
    /**
     * Written when speech lowers playback and read back when speech stops. savedVolumeRight holds
     * the value from getSpeed, not a volume.
     */
    public float savedVolumeLeft;
    public float savedVolumeRight;
    public TtsListener ttsListener = new TtsVolumeListener(this);

    public TtsPlugin(RensaRoContext context, PluginConfig config) {
        super(context, config);
        mAttachToParent = true;
        player = context.getPlayer();
        // The dispatcher registration happens here, before onCreate, so speech events can arrive
        // before this plugin is on the event bus.
        TtsListenerDispatcher.getInstance().addListener(ttsListener);
    }


    @Subscribe(eventType = "kubus://pb_player/notification/on_turn_page_action_detected")
    public void onTurnPageActionDetected(Event event) {
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onActivityDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
        // The same listener instance must be removed, or the global dispatcher keeps a reference
        // to this plugin.
        TtsListenerDispatcher.getInstance().removeListener(ttsListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayerContext.getEventBus().register(this);
    }

}
