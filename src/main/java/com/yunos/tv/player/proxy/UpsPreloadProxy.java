/*
 * Warms MediaPreloadProxy's video-info cache for a playback by calling preloadUps with no
 * listener, so the answer is kept but nobody is told; the call blocks while the server is asked.
 */
package com.yunos.tv.player.proxy;

import com.yunos.tv.player.data.PlaybackInfo;

/**
 * Readies the video info of a playback before it is played (through the preloader).
 */
public class UpsPreloadProxy {
    private static final UpsPreloadProxy sInstance = new UpsPreloadProxy();

    public static UpsPreloadProxy getInstance() {
        return sInstance;
    }

    public void preloadUps(PlaybackInfo playbackInfo) {
        MediaPreloadProxy.getInstance().preloadUps(playbackInfo, false, null);
    }
}
