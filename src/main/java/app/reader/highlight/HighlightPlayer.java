/*
 * Player contract used by the reading highlight; resume reports whether playback went on.
 */
package app.reader.highlight;

/**
 * The player of the read-aloud sound that the reading highlight follows: its position (ms) and
 * whether it plays; it is paused and resumed with the audio focus.
 */
public interface HighlightPlayer {
    int getCurrentPosition();

    boolean isPlaying();

    void pause();

    boolean resume();
}
