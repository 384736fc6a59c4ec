package com.youku.kubus;

/**
 * Thread mode of a subscriber method.
 */
@NoProguard
public enum ThreadMode {
    /**
     * POSTING, MAIN, BACKGROUND and ASYNC name where a subscriber method is run.
     */
    POSTING,

    MAIN,

    BACKGROUND,

    ASYNC;
}
