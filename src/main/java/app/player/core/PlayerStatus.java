/*
 * Queries playback state: whether playing, buffering or paused, and the current position.
 */
package app.player.core;

public interface PlayerStatus {
    boolean isPlaying();

    boolean isBuffering();

    long getPosition();

    boolean isPaused();
}
