/*
 * Five callbacks for library loading; onError receives an int code rather than text.
 */
package com.yunos.tv.player.listener;

/**
 * Told of the steps of loading the player's native libraries.
 */
public interface ISoLoadListener {
    void onInit();

    void onDownloadStart();

    void onDownloadFinish(boolean exist);

    void onLoaded();

    void onError(int errMsg);
}
