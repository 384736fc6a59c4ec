/*
 * The player side reaches the app's OkHttpClient only through this interface, which is registered
 * in ProviderRegistry.
 */
package app.fenrenix.spi.http;

import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client.
 */
public interface HttpClientSpi {
    OkHttpClient getHttpClient();
}
