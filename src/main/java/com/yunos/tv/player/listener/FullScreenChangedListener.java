/*
 * Four callbacks: a before and after pair for entering full screen and another for leaving it.
 */
package com.yunos.tv.player.listener;

/**
 * Told around each switch of the video view between full screen and its window.
 */
public interface FullScreenChangedListener {
    void onBeforeFullScreen();

    void onAfterFullScreen();

    void onBeforeUnFullScreen();

    void onAfterUnFullScreen();
}
