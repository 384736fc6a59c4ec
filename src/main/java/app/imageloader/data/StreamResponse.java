/*
 * A plain holder: the reader of the stream, not this class, decides when close is called.
 */
package app.imageloader.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a fetched image: its stream and its length in bytes (-1 when the server did not
 * tell it).
 */
public class StreamResponse {

    public final InputStream inputStream;
    public final int length;

    /**
     * Neither value is checked, so a null stream or any length is stored as given.
     */
    public StreamResponse(InputStream inputStream, int length) {
        this.inputStream = inputStream;
        this.length = length;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public int getLength() {
        return length;
    }

    /**
     * Closes the stream; errors on close are ignored.
     */
    public void close() {
        // A null stream is allowed and makes close do nothing.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
