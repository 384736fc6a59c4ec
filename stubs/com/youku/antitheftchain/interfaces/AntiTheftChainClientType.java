package com.youku.antitheftchain.interfaces;

/**
 * Stand-in for the anti-theft-chain SDK's client kinds (the SDK is not part of this build).
 */
public enum AntiTheftChainClientType {
    /** Youku's own apps. */
    Internal,
    /** Partner / external apps. */
    External
}
