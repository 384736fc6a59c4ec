/*
 * Compile-time switches held as constants; the holder itself is never instantiated.
 */
package com.youku.passport;

/**
 * Switches of features still in development; all off in a release.
 */
public final class DevelopSwitch {
    /**
     * Removes a history account as soon as its delete dialog shows, not only on confirm.
     */
    public static final boolean FIX_DIALOG = false;

    /**
     * Private, so the class only holds constants.
     */
    private DevelopSwitch() {
    }
}
