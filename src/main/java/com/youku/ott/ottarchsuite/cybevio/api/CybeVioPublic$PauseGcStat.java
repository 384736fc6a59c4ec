package com.youku.ott.ottarchsuite.cybevio.api;

/**
 * State of the GC pause: idle, GC paused (working), or the pause or resume failed.
 */
public enum CybeVioPublic$PauseGcStat {
    IDLE,
    WORKING,
    FAILED
}
