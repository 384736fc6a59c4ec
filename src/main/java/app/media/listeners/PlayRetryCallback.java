/*
 * Single-method callback with no arguments; the implementer decides how to retry.
 */
package app.media.listeners;

/**
 * What the center view is given to retry a failed playback with.
 */
public interface PlayRetryCallback {
    void retryPlay();
}
