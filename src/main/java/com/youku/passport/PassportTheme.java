/*
 * Static fields the host sets before passport pages open; 0 means unset, and the class is never
 * instantiated.
 */
package com.youku.passport;

/**
 * Resources with which the host app restyles the passport pages; 0 keeps the passport's own.
 */
public final class PassportTheme {
    /**
     * A background for all passport pages (the host's activity shows it); the pages then drop
     * their own.
     */
    public static int commonBgResId;
    /**
     * An animated drawable for the loading dialog.
     */
    public static int loadingDrawableResId;

    private PassportTheme() {
    }
}
