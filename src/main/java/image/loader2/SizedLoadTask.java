/*
 * A Runnable that executes the request on the queue it is submitted to, using the limits already
 * set.
 */
package image.loader2;

/**
 * Runs a request whose size needs no measuring: the caller gave the size limit.
 */
public class SizedLoadTask implements Runnable {
    public final BitmapRequest request;

    public SizedLoadTask(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        BitmapRequest.runRequest(request);
    }
}
