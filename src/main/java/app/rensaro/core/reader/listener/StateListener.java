/*
 * Contract through which the picture-book player reports each state change (preparing, started,
 * paused, stopped, released) together with the page model and, except on release, its index.
 */
package app.rensaro.core.reader.listener;

import app.rensaro.control.PlayerModel;

/**
 * Told of the picture-book player's states, with the page they concern.
 */
public interface StateListener {
    void onPlayerPreparing(PlayerModel data, int index);

    void onPlayerStarted(PlayerModel data, int pageIndex);

    void onPlayerPaused(PlayerModel data, int pageIndex);

    void onPlayerStopped(PlayerModel data, int pageIndex);

    void onPlayerReleased(PlayerModel data);
}
