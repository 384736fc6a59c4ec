/*
 * Handle for one started load; each action has a matching query for its state.
 */
package com.yunos.tv.bitmap;

/**
 * A started image load: it can be paused, resumed, cancelled, and released once its image is no
 * longer shown.
 */
public interface Ticket {

    void cancel();

    boolean isCancel();

    void pause();

    void resume();

    boolean isPause();

    void release();

    boolean isRelease();
}
