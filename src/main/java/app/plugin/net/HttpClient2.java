/*
 * Asynchronous request contract: each result is delivered to the given callback, as a response
 * wrapper on success or as the exception on error.
 */
package app.plugin.net;

import java.util.Map;

/**
 * Sends the plugin framework's HTTP requests: a GET, or a form POST when post holds fields.
 */
public interface HttpClient2 {
    void request(String url, Map<String, String> post, HttpCallback callback);

    /**
     * Told of the response, or of the error, of one request.
     */
    interface HttpCallback {
        void onResponse(HttpResponseWrapper response);

        void onError(Exception e);
    }
}
