/*
 * One callback reporting whether the player's start succeeded.
 */
package com.yunos.tv.player.listener;

/**
 * Told when the player has finished its start.
 */
public interface InitListener {
    void onInitComplete(boolean success);
}
