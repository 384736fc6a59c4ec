/*
 * A Runnable that executes the request on whatever queue it is submitted to, with no size set
 * beforehand.
 */
package image.loader2;

/**
 * Runs a request whose size needs no measuring: no size is known: the image loads at its own size.
 */
public class FallbackLoadTask implements Runnable {
    public final BitmapRequest request;

    public FallbackLoadTask(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        BitmapRequest.runRequest(request);
    }
}
