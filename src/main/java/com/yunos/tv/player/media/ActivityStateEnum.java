/*
 * Four activity life-cycle states, listed in the order an activity passes through them.
 */
package com.yunos.tv.player.media;

/**
 * The steps of the activity's life that the playback manager hands the video view.
 */
public enum ActivityStateEnum {
    STATE_RESUMED,
    STATE_PAUSED,
    STATE_STOPED,
    STATE_DESTROIED
}
