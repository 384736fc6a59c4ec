/*
 * Five public volatile flags, all false until set. They are shared across threads with no lock, so
 * each flag is read and written on its own.
 */
package com.yunos.tv.player.manager;

/**
 * The state of loading the player's native libraries, as the load's callback sets it: started,
 * loaded, succeeded, finished, and whether a library may be fetched from the network.
 */
public class SoLoadManager {
    public volatile boolean hasInit;
    public volatile boolean hasSoLoaded;
    public volatile boolean hasLoadSuccess;
    public volatile boolean hasLoadFinish;
    public volatile boolean enableRemoteSo;
}
