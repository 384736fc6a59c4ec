/*
 * Holds a response body stream and its length together, both set once in the constructor.
 */
package app.plugin.net;

import java.io.InputStream;

/**
 * Body of a successful response: its stream and its length (-1 when unknown).
 */
public class HttpResponseWrapper {
    public final InputStream inputStream;
    public final int contentLength;

    public HttpResponseWrapper(InputStream inputStream, int contentLength) {
        this.inputStream = inputStream;
        this.contentLength = contentLength;
    }
}
