package com.youku.ott.ottarchsuite.cybevio.api;

/**
 * State of the class-verify pause: not asked yet, paused, or the pause failed.
 */
public enum CybeVioPublic$PauseVerifyStat {
    IDLE,
    SUCC,
    FAILED
}
