/*
 * One callback with the outcome and the definition number it concerns.
 */
package com.yunos.tv.player.listener;

/**
 * Told when the player has changed (or failed to change) its definition.
 */
public interface OnDefinitionChangedListener {
    void onDefinitionChange(boolean isChanged, int definition);
}
