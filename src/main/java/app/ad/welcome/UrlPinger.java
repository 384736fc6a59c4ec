/*
 * Sends one GET to the given URL with caches off and keeps no result.
 */
package app.ad.welcome;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.exception.ExceptionHandler;

public final class UrlPinger implements Runnable {

    public final String url;

    public UrlPinger(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;

        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.connect();
            // Opening the input stream makes the request go through; the body is never read.
            connection.getInputStream();
        } catch (MalformedURLException e) {
            ExceptionHandler.handle(e);
        } catch (IOException e) {
            ExceptionHandler.handle(e);
        } finally {
            // Runs on success and failure alike, whenever a connection was opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
