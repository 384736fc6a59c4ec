/*
 * Pauses the highlight player on any loss of audio focus, including a transient loss where ducking
 * would be allowed, and resumes it on any gain.
 */
package app.reader.highlight;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final HighlightPlayer player;

    public AudioFocusListener(HighlightPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any other focus code is ignored, and the player is left as it is.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                player.pause();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                player.resume();
                break;
        }
    }
}
