/*
 * Implements the plugin framework's HttpClient2 with one OkHttp client per instance (15 s connect,
 * 30 s read). It calls back on the calling thread with either a response stream or an error.
 */
package com.yunos.tv.yingshi;

import android.content.Context;
import android.text.TextUtils;

import app.plugin.net.HttpClient2;
import app.plugin.net.HttpResponseWrapper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the plugin framework's requests through an OkHttp client of its own: a GET, or a form POST
 * when post holds fields. Runs on the calling thread; only 200 counts as a response.
 */
public class PluginHttpClient implements HttpClient2 {
    private final OkHttpClient mClient;

    public PluginHttpClient(Context context) {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void request(String url, Map<String, String> post, HttpCallback callback) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            url = "http:" + url;
        }
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // A null or empty map sends a GET; any entry turns the request into a form POST.
            if (post != null && !post.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : post.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                builder.post(form.build());
            }
            Response response = mClient.newCall(builder.build()).execute();
            if (response.code() == 200 && response.body() != null) {
                // The body stream goes to the wrapper still open; contentLength is -1 when unknown
                // and is cast to int.
                callback.onResponse(new HttpResponseWrapper(response.body().byteStream(),
                        (int) response.body().contentLength()));
            } else {
                response.close();
                callback.onError(new IOException("http code " + response.code() + " for " + url));
            }
        } catch (Exception e) {
            // Every failure ends here, including a null or malformed URL and an exception thrown
            // by callback.onResponse itself.
            callback.onError(e);
        }
    }
}
