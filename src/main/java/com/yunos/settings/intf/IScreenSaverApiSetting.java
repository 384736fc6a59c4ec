/*
 * Declares the screen saver calls: how long to wait before it starts, and the deprecated start and
 * category calls.
 */
package com.yunos.settings.intf;

import java.util.List;

/**
 * Screen saver settings through the YunOS settings service.
 */
public interface IScreenSaverApiSetting {

    /** Starts the screen saver now. */
    @Deprecated
    void showScreenSave();

    /** Wait times (minutes) the user can pick from. */
    List<Integer> getDefaultTimeList();

    /** Current wait time before the screen saver starts. */
    int getWaitTime();

    /**
     * Takes a boxed Integer and returns a boolean.
     */
    boolean setWaitTime(Integer waitTime);

    /**
     * Deprecated like showScreenSave; new callers keep to the wait-time calls.
     */
    @Deprecated
    int getScreenSaverCategory();

    @Deprecated
    boolean setScreenSaverCategory(int category);
}
