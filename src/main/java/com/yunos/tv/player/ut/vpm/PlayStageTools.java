/*
 * Two static wall-clock marks are each overwritten by their own call, so they can be set in either
 * order and always hold the latest time.
 */
package com.yunos.tv.player.ut.vpm;

/**
 * The marks of a playback's stages for the playback monitor: when the play stage starts and when
 * the user clicked to play.
 */
public class PlayStageTools {
    private static volatile long sPlayStageStart;
    private static volatile long sUserClick;

    public static void onPlayStageStart() {
        sPlayStageStart = System.currentTimeMillis();
    }

    public static void onUserClick() {
        sUserClick = System.currentTimeMillis();
    }
}
