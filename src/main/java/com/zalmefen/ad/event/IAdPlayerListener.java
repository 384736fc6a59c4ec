package com.zalmefen.ad.event;

/**
 * Listener that IAdMediaPlayer.setPlayerListener takes for the player's events.
 */
public interface IAdPlayerListener {
}
