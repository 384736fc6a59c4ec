/*
 * A process-wide holder for one HTTP client. It is null until registered; a later registration
 * replaces the earlier one, and the volatile field makes the newest one visible to every thread.
 */
package app.boot.plugin.net;

import app.plugin.net.HttpClient2;

/**
 * Holds the HTTP client that the plugin framework sends its requests with.
 */
public class HttpClientRegistry {
    private static volatile HttpClient2 sRequestor;

    public static void registerRequestor(HttpClient2 requestor) {
        sRequestor = requestor;
    }

    public static HttpClient2 getRequestor() {
        return sRequestor;
    }
}
