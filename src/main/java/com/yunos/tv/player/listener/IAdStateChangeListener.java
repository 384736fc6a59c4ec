/*
 * A single callback that receives each new AdState and returns a boolean result.
 */
package com.yunos.tv.player.listener;

import com.yunos.tv.player.entity.AdState;

/**
 * Told when the state of the player's ad changes; answers whether it handled the change.
 */
public interface IAdStateChangeListener {
    boolean onAdStateChange(AdState state);
}
