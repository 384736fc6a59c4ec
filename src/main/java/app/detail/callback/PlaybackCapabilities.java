/*
 * Two capability checks a playback source exposes: whether it is live and whether it can be
 * played.
 */
package app.detail.callback;

public interface PlaybackCapabilities {
    boolean isLiveStream();
    boolean isPlayable();
}
