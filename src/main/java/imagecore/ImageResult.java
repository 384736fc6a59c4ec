/*
 * Shared by the request's steps, which may run on several worker threads, so every field is
 * volatile. The steps poll isCancel(), deliver() sets the drawable and marks the result finished,
 * and the network step stores its future here.
 */
package imagecore;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.Future;

/**
 * The state of one fetch of the image core: running, finished (with the drawable when it loaded)
 * or cancelled. Cancelling stops the steps that have not run and the network load in flight; a
 * cancelled result is never delivered.
 */
public class ImageResult {

    public final ImageRequest request;
    public volatile boolean cancelled = false;
    public volatile boolean finished = false;
    public volatile Future<?> future;
    public volatile Drawable drawable;

    public ImageResult(ImageRequest request) {
        this.request = request;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
        // Covers a cancel() that came before the future existed.
        if (cancelled && future != null) {
            future.cancel(true);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancel() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        Future<?> f = future;
        // A load that has already finished keeps its future as it is.
        if (f != null && !finished) {
            f.cancel(true);
        }
    }

    /**
     * Stops an animated image and lets the drawable go; the bitmap itself may still be shown or
     * cached, so it is not recycled.
     */
    public void release() {
        cancel();
        Drawable d = drawable;
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
        drawable = null;
    }
}
