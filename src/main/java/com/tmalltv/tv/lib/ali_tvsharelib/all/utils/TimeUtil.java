/*
 * Provides a stopwatch on the uptime clock, which setting the wall clock does not move and which
 * does not count deep sleep.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.os.SystemClock;

/**
 * Time helpers.
 */
public class TimeUtil {

    /**
     * A stopwatch on the uptime clock: start it, read the elapsed milliseconds, stop it to freeze
     * the reading.
     */
    public static class ElapsedTick {
        /**
         * -1 marks "not started" here and "not stopped" in mStop.
         */
        private long mStart = -1;
        private long mStop = -1;

        public void start() {
            mStart = SystemClock.uptimeMillis();
            // Restarting clears an old stop so the reading runs again.
            mStop = -1;
        }

        public void stop() {
            // A stop before any start is ignored.
            if (mStart >= 0) {
                mStop = SystemClock.uptimeMillis();
            }
        }

        /**
         * Milliseconds since start (until stop, once stopped); 0 before start.
         */
        public long elapsedMilliseconds() {
            if (mStart < 0) {
                return 0;
            }
            // Started at 1000 and stopped at 1500, it reads 500 however late it is read; if not
            // stopped, it reads now minus 1000.
            return (mStop >= 0 ? mStop : SystemClock.uptimeMillis()) - mStart;
        }
    }
}
