/*
 * When the core starts a load, it passes the image request's url to the request's
 * MissCacheListener. With no listener set it does nothing.
 */
package image.loader2;

import image.MissCacheListener;
import imagecore.ImageRequest;

/**
 * Told by the image core that the memory cache missed: the request's MissCacheListener hears it.
 */
public class StartCallback implements ImageRequest.OnStartListener {
    public final BitmapRequest request;

    public StartCallback(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void onStart(ImageRequest imageRequest) {
        MissCacheListener listener = BitmapRequest.getMissCacheListener(request);
        if (listener != null) {
            listener.onMissCache(imageRequest.url);
        }
    }
}
