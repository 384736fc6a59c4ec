/*
 * Halves the player's volume and rate while speech runs, and restores them when it stops. Both
 * steps apply only when the player state is 3 or 4. The values to restore live in the owning
 * TtsPlugin.
 */
package rensaro.tts;

import app.asr.TtsListener;

public class TtsVolumeListener implements TtsListener {
    public final TtsPlugin plugin;
    private boolean lowered;

    public TtsVolumeListener(TtsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onTtsStart(String input) {
        final int playerState = plugin.player.getState();
        // lower playback while the speech is running
        if (playerState == 4 || playerState == 3) {
            // For example, with volume 1.0 and speed 1.0, playback goes to volume 0.5 and rate 0.5
            // during speech.
            plugin.savedVolumeLeft = plugin.player.getVolume();
            plugin.savedVolumeRight = plugin.player.getSpeed();

            plugin.player.setVolume(plugin.savedVolumeLeft * 0.5f);
            plugin.player.setRate(plugin.savedVolumeRight * 0.5f);
            lowered = true;
        }
    }

    @Override
    public void onTtsStop() {
        final int playerState = plugin.player.getState();
        // The flag is read and then cleared before the state check. A stop without an earlier
        // lowering, or a repeated stop, never restores stale values. If the state left 3 or 4
        // during speech, nothing is restored.
        final boolean wasLowered = lowered;
        lowered = false;
        if (wasLowered && (playerState == 4 || playerState == 3)) {
            plugin.player.setVolume(plugin.savedVolumeLeft);
            plugin.player.setRate(plugin.savedVolumeRight);
        }
    }

    @Override
    public void onException(String exception) {
    }
}
