/*
 * Four states of an ad, handed to IAdStateChangeListener as they change.
 */
package com.yunos.tv.player.entity;

/**
 * The state of the ad that the player shows before or inside a video.
 */
public enum AdState {
    PREPARED,
    PLAYING,
    PAUSED,
    FINISHED
}
