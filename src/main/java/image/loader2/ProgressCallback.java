/*
 * Called as bytes arrive. Once the ticket is cancelled it cancels the image request's result, if
 * one exists, and logs nothing.
 */
package image.loader2;

import image.util.ImageLog;
import imagecore.ImageRequest;

/**
 * Logs the bytes fetched of a request's image; a cancelled ticket stops the fetch by cancelling
 * its result.
 */
public class ProgressCallback implements ImageRequest.OnProgressListener {
    public final BitmapRequest request;

    public ProgressCallback(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void onProgress(ImageRequest imageRequest, int loaded, int total) {
        ImageTicket ticket = BitmapRequest.getTicket(request);
        if (ticket != null && ticket.isCancel() && imageRequest.result != null) {
            imageRequest.result.cancel();
            return;
        }
        // Written only while ImageLog is enabled, although the message string is built on every
        // call.
        ImageLog.log("ImageLoader", "progress " + loaded + "/" + total + " " + imageRequest.url);
    }
}
