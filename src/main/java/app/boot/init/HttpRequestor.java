/*
 * Performs plugin HTTP calls synchronously with OkHttp and reports through the HttpClient2
 * callback. A 200 response is wrapped as a byte stream with its length, and any other code becomes
 * HttpCodeResponseException. When the request throws, the first such failure on this instance
 * swaps in a new default client and sends the same request again. After that, exceptions go
 * straight to onError. Because execute() blocks, this must run off the Android main thread.
 */
package app.boot.init;

import android.text.TextUtils;

import app.history.cache.HttpClientFactory;

import com.calbetra.boottask.PluginMgrInitJob;
import com.taobao.phenix.loader.network.HttpCodeResponseException;
import com.yunos.tv.common.http.HttpRequestManager;

import java.util.Map;

import app.plugin.net.HttpClient2;
import app.plugin.net.HttpResponseWrapper;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestor implements HttpClient2 {

    public final PluginMgrInitJob job;
    /**
     * Set after the first retry and never cleared, so each instance retries at most once over its
     * whole life, not once per request.
     */
    public boolean retried;

    public HttpRequestor(final PluginMgrInitJob job) {
        this.job = job;
        this.retried = false;
    }

    @Override
    public void request(final String url, final Map<String, String> post,
                        final HttpCallback callback) {
        String cur = url;
        if (!TextUtils.isEmpty(cur) && cur.startsWith("//")) {
            cur = "http:" + cur;
        }
        try {
            final OkHttpClient client = HttpRequestManager.getDefaultHttpClient();
            final Request.Builder builder = new Request.Builder().url(cur);
            // A non-empty map makes the call a POST of form fields. A null or empty map leaves it
            // a GET.
            if (post != null && !post.isEmpty()) {
                final FormBody.Builder formBody = new FormBody.Builder();
                for (Map.Entry<String, String> entry : post.entrySet()) {
                    formBody.add(entry.getKey(), entry.getValue());
                }
                builder.post(formBody.build());
            }
            final Response response = client.newCall(builder.build()).execute();
            int code = response.code();
            if (code == 200) {
                final HttpResponseWrapper responseWrapper =
                        new HttpResponseWrapper(response.body().byteStream(), (int) response.body().contentLength());
                callback.onResponse(responseWrapper);
            } else {
                // Non-200 codes, including other 2xx codes, are reported as errors and do not
                // trigger the retry.
                final HttpCodeResponseException responseException =
                        new HttpCodeResponseException(code);
                callback.onError(responseException);
            }
        } catch (final Exception e) {
            // Only thrown exceptions reach this branch, for example an I/O failure or a bad URL.
            if (!retried) {
                // retry once with a freshly created client, which also replaces the default one
                final OkHttpClient okHttpClient = HttpClientFactory.createClient(true);
                // The shared default is reset and replaced before the retry, so later users of
                // getDefaultHttpClient also get the new client.
                HttpRequestManager.resetHttpClient();
                HttpRequestManager.setDefaultHttpClient(okHttpClient);
                retried = true;
                try {
                    final OkHttpClient client = okHttpClient;
                    // The retry sends the same request, including any post form.
                    final Request.Builder builder = new Request.Builder().url(cur);
                    if (post != null && !post.isEmpty()) {
                        final FormBody.Builder formBody = new FormBody.Builder();
                        for (Map.Entry<String, String> entry : post.entrySet()) {
                            formBody.add(entry.getKey(), entry.getValue());
                        }
                        builder.post(formBody.build());
                    }
                    final Response response = client.newCall(builder.build()).execute();
                    int code = response.code();
                    if (code == 200) {
                        final HttpResponseWrapper responseWrapper =
                                new HttpResponseWrapper(response.body().byteStream(), (int) response.body().contentLength());
                        callback.onResponse(responseWrapper);
                    } else {
                        final HttpCodeResponseException responseException = new HttpCodeResponseException(code);
                        callback.onError(responseException);
                    }
                } catch (final Exception retryError) {
                    // The retry's own exception is dropped, and the callback receives the first
                    // failure.
                    callback.onError(e);
                }
            } else {
                callback.onError(e);
            }
        }
    }
}
