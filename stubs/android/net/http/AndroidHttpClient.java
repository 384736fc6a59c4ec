// Stand-in for Android's legacy android.net.http.AndroidHttpClient (the org.apache.http.legacy library, which
// Robolectric's android-all does not hold): an Apache HttpClient 4 client that sends the given user agent.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Sets only the user agent; Android's version also sets timeouts and disables redirects.
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }

    public void close() {
        getConnectionManager().shutdown();
    }
}
