/*
 * Forwards a memory release to MediaPreloadProxy, where only the preloaded stream parameters are
 * emptied and the kept video infos stay, and records the last app state given; all callers share
 * one instance.
 */
package com.yunos.tv.player.proxy;

import com.yunos.tv.player.log.SLog;

/**
 * Stand-in for the player SDK's data proxy, which keeps the preloaded video segments in memory
 * and is told of the app's state (exit, background, foreground). Releasing its memory drops the
 * preloaded streams that the preloader keeps; the last state is kept.
 */
public class PlayerDataProxy {
    private static final PlayerDataProxy sInstance = new PlayerDataProxy();

    private String mAppState;

    public static PlayerDataProxy getInstance() {
        return sInstance;
    }

    public void releaseMemory() {
        MediaPreloadProxy.getInstance().clearPreloadData();
    }

    public void sendAppStateMessage(String action, String state) {
        // Only the state is kept; the action is logged.
        mAppState = state;
        SLog.d("PlayerDataProxy", "app state " + action + " " + state);
    }
}
