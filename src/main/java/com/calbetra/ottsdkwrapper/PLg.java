/*
 * Volatile so that a switch flipped on one thread is seen by logging on the others; the whole log
 * starts off, while the TS lines start on.
 */
package com.calbetra.ottsdkwrapper;

/**
 * Switches of the player SDK wrapper's log: the log as a whole, and its TS segment lines.
 */
public class PLg {
    public static volatile boolean ENABLE = false;
    public static volatile boolean ENABLE_TS_LOG = true;

    public static void setEnable(boolean enable) {
        ENABLE = enable;
    }
}
