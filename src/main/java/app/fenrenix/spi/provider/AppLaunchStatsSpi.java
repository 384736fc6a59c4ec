/*
 * Implemented by the app and registered in ProviderRegistry; the timings map has string keys and
 * string values.
 */
package app.fenrenix.spi.provider;

import java.util.HashMap;

/**
 * The app's launch timings, kept for the first play's report.
 */
public interface AppLaunchStatsSpi {
    void reportLaunchTimings(HashMap<String, String> timings);

    void clearLaunchData();

    void fillBootTimeIfMissing();

    boolean hasLaunchData();

    long getBootTimestamp();

    long getInitTaskStamp();
}
