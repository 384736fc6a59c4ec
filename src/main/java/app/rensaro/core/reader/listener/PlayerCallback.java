/*
 * Contract through which the picture-book player reports a prepared page (with cache-hit and first
 * flags), a loaded page index, or a load failure code.
 */
package app.rensaro.core.reader.listener;

import app.rensaro.control.PlayerModel;

/**
 * Told by the picture-book player when a page is ready to be shown, when a page has loaded and
 * when loading failed.
 */
public interface PlayerCallback {
    void onPlayerPrepared(PlayerModel data, boolean cacheHit, boolean first);

    void onPageLoaded(PlayerModel data, int index);

    void onError(int errorCode, String info);
}
