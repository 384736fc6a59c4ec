package com.yunos.tv.player.ad.paused;

/**
 * Marker of a callback that the pause view hands its events to; the events themselves are in
 * {@link IPauseClickCallback} and {@link IPauseAdCallback}.
 */
public interface IPauseCallback {
}
