/*
 * Reports outcomes per module and monitor point: successes, and failures with an error code and
 * message, each optionally split by a dimension value.
 */
package com.youku.android.mws.provider.ut;

/**
 * Counts and measures app events for monitoring.
 */
public interface AppMonitor {

    void commitFail(String module, String monitor, String errorCode, String message);

    void commitSuccess(String module, String monitor);

    void commitFail(String module, String monitor, String dimen, String errorCode, String message);

    void commitSuccess(String module, String monitor, String dimen);
}
