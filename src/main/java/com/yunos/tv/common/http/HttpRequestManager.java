/*
 * Keeps a lazily built shared OkHttpClient and makes blocking GET requests with any client passed
 * in. getHttpResponseSync builds the request from the URL and headers and executes it. The reader
 * and content variants check the status code on top of it. Every call blocks its thread until the
 * answer arrives, so callers must run it off the main thread. A response must be closed by whoever
 * ends up holding it.
 */
package com.yunos.tv.common.http;

import android.util.Log;

import com.yunos.tv.common.internal.DebugOptionReader;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's shared OkHttp client and plain synchronous GETs made with it.
 */
public class HttpRequestManager {
    private static final String TAG = "HttpRequestManager";

    /**
     * Built on first use, replaceable, and droppable by resetHttpClient; all three methods are
     * synchronized on the class.
     */
    private static OkHttpClient sDefaultClient;
    private static DebugOptionReader sDebug;

    public static synchronized OkHttpClient getDefaultHttpClient() {
        if (sDefaultClient == null) {
            // Connect and read each time out after 15 seconds; the write timeout is left at
            // OkHttp's default.
            sDefaultClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return sDefaultClient;
    }

    public static synchronized void setDefaultHttpClient(OkHttpClient client) {
        // Passing null makes the next getDefaultHttpClient build a fresh default client.
        sDefaultClient = client;
    }

    /**
     * Drops the shared client's pooled connections and the client, so the next request makes a
     * new one.
     */
    public static synchronized void resetHttpClient() {
        if (sDefaultClient != null) {
            // evictAll closes idle pooled connections. A call already running keeps the connection
            // it holds.
            sDefaultClient.connectionPool().evictAll();
        }
        sDefaultClient = null;
    }

    public static void setDebug(DebugOptionReader debug) {
        // Read without locking on every request; a null reader turns the URL log off.
        sDebug = debug;
    }

    /**
     * The headers of a JSON request.
     */
    public static Map<String, String> commonJsonHttpHeader() {
        // A new map on every call, so a caller may add to it without touching other requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Charset", "UTF-8");
        return headers;
    }

    public static Response getHttpResponseSync(OkHttpClient client, String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any value already set under the same name, so the last entry
                // for a name wins.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        if (sDebug != null && sDebug.isDebug()) {
            Log.d(TAG, "GET " + url);
        }
        // execute blocks until the headers arrive. The caller owns the response and must close it.
        return client.newCall(builder.build()).execute();
    }

    /**
     * A reader of the body of a successful answer; throws IOException for any other answer.
     */
    public static Reader getHttpReaderSync(OkHttpClient client, String url, Map<String, String> headers) throws IOException {
        Response response = getHttpResponseSync(client, url, headers);
        ResponseBody body = response.body();
        // On failure the response is closed here before throwing, so nothing leaks. Example
        // message: "http 404 for " followed by the URL.
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("http " + response.code() + " for " + url);
        }
        // The response stays open until the caller closes the returned reader. The charset comes
        // from Content-Type, with UTF-8 as OkHttp's default.
        return body.charStream();
    }

    public static String getHttpContentSync(OkHttpClient client, String url, Map<String, String> headers) throws IOException {
        Response response = getHttpResponseSync(client, url, headers);
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("http " + response.code() + " for " + url);
            }
            // string() reads the whole body into memory; the finally block closes the response on
            // success and on failure alike.
            return body.string();
        } finally {
            response.close();
        }
    }
}
