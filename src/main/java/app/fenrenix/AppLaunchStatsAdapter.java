/*
 * Exposes the static AppLaunchStatistics methods through AppLaunchStatsSpi, so SPI callers work on
 * the same shared StageTimer state. Each call is forwarded unchanged.
 */
package app.fenrenix;

import java.util.HashMap;

import app.fenrenix.spi.provider.AppLaunchStatsSpi;

public final class AppLaunchStatsAdapter implements AppLaunchStatsSpi {
    /**
     * Fills the caller's map in place, and the launch data must still be present.
     */
    @Override public void reportLaunchTimings(HashMap<String, String> timings) {
        AppLaunchStatistics.reportLaunchTimings(timings);
    }

    @Override public void clearLaunchData() {
        AppLaunchStatistics.clearLaunchData();
    }

    @Override public void fillBootTimeIfMissing() {
        AppLaunchStatistics.fillBootTimeIfMissing();
    }

    @Override public boolean hasLaunchData() {
        return AppLaunchStatistics.hasLaunchData();
    }

    @Override public long getBootTimestamp() {
        return AppLaunchStatistics.getBootTimestamp();
    }

    @Override public long getInitTaskStamp() {
        return AppLaunchStatistics.getInitTaskStamp();
    }
}
