/*
 * Keeps a single offset between the local and the server clock. getTimestamp adds that offset to
 * the local time, and isTimeToRefreshCookie compares an expiry against the corrected time.
 */
package com.youku.passport.misc;

/**
 * The server's clock as the passport knows it: the local clock corrected by the offset from the
 * last server time it was given. Stokens are stamped with it, and the ptoken's expiry is checked
 * against it.
 */
public final class TimeSync {
    /**
     * A ptoken is extended once less than this is left of it.
     */
    public static final long COOKIE_REFRESH_WINDOW = 3L * 24 * 60 * 60 * 1000;
    private static final TimeSync sInstance = new TimeSync();

    /**
     * Server time minus local time at the last update. For example, a server time of 1,000,000 at
     * a local time of 999,000 gives 1,000, which getTimestamp adds on every read.
     */
    private volatile long mOffset;
    private volatile long mLastSyncTime;

    private TimeSync() {
    }

    public static TimeSync getInstance() {
        return sInstance;
    }

    public long getTimestamp() {
        return System.currentTimeMillis() + mOffset;
    }

    /**
     * Takes a server time (milliseconds) as the clock and notes when it was synced.
     */
    public void updateSyncTime(long serverTime) {
        // Zero or negative values are ignored, so a missing server time does not reset the offset.
        if (serverTime <= 0) {
            return;
        }
        mOffset = serverTime - System.currentTimeMillis();
        // The server time itself is stored, not the local time at the sync.
        mLastSyncTime = serverTime;
    }

    /**
     * Takes a server time (milliseconds) as the clock only.
     */
    public void updateTimeStampOnly(long serverTime) {
        if (serverTime <= 0) {
            return;
        }
        mOffset = serverTime - System.currentTimeMillis();
    }

    /**
     * True when the ptoken expiring at the given time (milliseconds) is due to be extended.
     */
    public boolean isTimeToRefreshCookie(long expireTime) {
        // An expiry 5 days ahead leaves more than 3 days, so the result is false. At 2 days ahead
        // it is true, and an expiry already past gives a negative gap, so it is also true.
        return expireTime - getTimestamp() < COOKIE_REFRESH_WINDOW;
    }
}
