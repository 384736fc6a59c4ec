/*
 * One callback that carries an int event type with a string-to-string map of values.
 */
package com.yunos.tv.player.listener;

import java.util.HashMap;

/**
 * Told of each player event with the values to report for it.
 */
public interface OnPlayerUTListener {
    void onPlayerEvent(int eventType, HashMap<String, String> data);
}
