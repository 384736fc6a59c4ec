/*
 * On success, the StreamResponse passes to the receiver, who must close it even if decoding fails;
 * StreamResponse.close ignores errors on close. On failure, only the exception is given.
 */
package app.image.loader.net.http;

import app.imageloader.data.StreamResponse;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * Fetches the bytes of an image over the network for the image core. The core calls load on its
 * network threads; the loader answers through the callback, once, with the body stream or the
 * error.
 */
public interface HttpLoader {

    /**
     * Hears the end of one load.
     */
    interface Callback {
        /**
         * The body of the image; the receiver reads and closes its stream.
         */
        void onFinished(StreamResponse response);

        /**
         * Called instead of onFinished, so on this path there is no stream to close.
         */
        void onError(Exception e);
    }

    /**
     * Loads the url with the extra request headers; the Future cancels the load, or is null when
     * the load ran on the calling thread.
     */
    Future<?> load(String url, Map<String, String> headers, Callback callback);

    /**
     * The priority of the loads that follow (higher first), when the loader queues them.
     */
    void setPriority(int priority);

    /**
     * The priority among loads of the same priority.
     */
    void setSecondaryPriority(int priority);
}
