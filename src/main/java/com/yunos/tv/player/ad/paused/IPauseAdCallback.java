/*
 * Lets a pause callback also hear when the pause ad appears and disappears.
 */
package com.yunos.tv.player.ad.paused;

/**
 * Told when the pause ad is shown and hidden.
 */
public interface IPauseAdCallback extends IPauseCallback {
    void onPauseAdShow();

    void onPauseAdHide();
}
