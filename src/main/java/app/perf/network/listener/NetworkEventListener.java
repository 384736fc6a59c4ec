/*
 * Four callbacks per request, keyed by url. Only the end callback lacks the src argument, and each
 * one passes a metrics map whose keys are set by the caller.
 */
package app.perf.network.listener;

import java.util.Map;

/**
 * Told how each network request goes.
 */
public interface NetworkEventListener {
    void onRequestStart(String url, String src, Map<String, Object> metricsMap);

    void onRequestEnd(String url, Map<String, Object> metricsMap);

    void onRequestCancel(String url, String src, Map<String, Object> metricsMap);

    void onRequestError(String url, String src, Map<String, Object> metricsMap);
}
