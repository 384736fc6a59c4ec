/*
 * Holds process-wide request and hit counters for the view pool as static fields that callers
 * increment directly and read for logging. reset zeroes all five together, so a new measuring
 * window starts from a clean ratio.
 */
package com.youku.uikit.recycler;

/**
 * Counters of the item pool: how often a view was asked for by type and by secondary type, and how
 * often the pool had one (for a secondary type, fully or only by type). Read in debug logs to tune
 * the cached sizes; they are not synchronized, so they are estimates.
 */
public class RecycledStatistics {

    public static int sCountTypeRequest = 0;
    public static int sCountTypeHit = 0;

    public static int sCountSecondaryTypeRequest = 0;
    public static int sCountSecondaryTypeHitComplete = 0;
    public static int sCountSecondaryTypeHitPart = 0;

    /**
     * Clears every counter, so hit rates read afterwards cover only requests made since this call.
     */
    public static void reset() {
        sCountTypeRequest = 0;
        sCountTypeHit = 0;
        sCountSecondaryTypeRequest = 0;
        sCountSecondaryTypeHitComplete = 0;
        sCountSecondaryTypeHitPart = 0;
    }

}
