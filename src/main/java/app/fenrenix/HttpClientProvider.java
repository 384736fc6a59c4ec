/*
 * Returns the shared default OkHttp client, creating and installing one from HttpClientFactory
 * when none exists.
 */
package app.fenrenix;

import app.history.cache.HttpClientFactory;

import com.yunos.tv.common.http.HttpRequestManager;

import okhttp3.OkHttpClient;

import app.fenrenix.spi.http.HttpClientSpi;

public final class HttpClientProvider implements HttpClientSpi {
    @Override public OkHttpClient getHttpClient() {
        OkHttpClient client = null;
        try {
            client = HttpRequestManager.getDefaultHttpClient();
        } catch (Throwable t) {
            // ignored; a default client is set below when none is available
        }
        // A failed read counts as a missing client, so the final get returns the newly set one.
        if (client == null) {
            HttpRequestManager.setDefaultHttpClient(HttpClientFactory.createClient(true));
        }
        return HttpRequestManager.getDefaultHttpClient();
    }
}
