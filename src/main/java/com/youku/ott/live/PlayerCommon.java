package com.youku.ott.live;

/**
 * The live module's common business callback of the player, registered under type 0 when the
 * player SDK starts. The player asks nothing of it in this build.
 */
public class PlayerCommon {
}
