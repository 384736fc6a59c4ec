/*
 * A Runnable that executes the request as it is on the queue it is submitted to, with no view
 * measured first.
 */
package image.loader2;

/**
 * Runs a request whose size needs no measuring: the url carries its size (an OSS resize url).
 */
public class OssLoadTask implements Runnable {
    public final BitmapRequest request;

    public OssLoadTask(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        BitmapRequest.runRequest(request);
    }
}
