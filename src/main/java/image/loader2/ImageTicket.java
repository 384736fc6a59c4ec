/*
 * Shared between the caller and the load callbacks. The flags are volatile because the caller sets
 * them and callbacks on other threads read them. A result can arrive after cancel, so setResult
 * cancels it on arrival. Pause and resume act only when the result's drawable is Animatable.
 * Release is final: it cancels, releases both the result and the request, and drops both
 * references.
 */
package image.loader2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.Ticket;

import imagecore.ImageResult;

/**
 * The Ticket of a BitmapRequest: cancelling stops the fetch (the result is never delivered);
 * pausing stops an animated image and resuming plays it again; releasing cancels and lets the
 * request and its image go.
 */
public class ImageTicket implements Ticket {
    public BitmapRequest request;
    public volatile ImageResult result;
    public volatile boolean cancel = false;
    public volatile boolean pause = false;
    public volatile boolean release = false;

    public ImageTicket(BitmapRequest request) {
        this.request = request;
    }

    public void setResult(ImageResult result) {
        this.result = result;
        // Covers a cancel that came before any result existed: the late result is cancelled as
        // soon as it is set.
        if (cancel && result != null) {
            result.cancel();
        }
    }

    public Animatable getAnimatable() {
        // The volatile field is read once, so a concurrent release that nulls it cannot strike
        // between the null check and the use.
        ImageResult r = result;
        Drawable drawable = r != null ? r.getDrawable() : null;
        return drawable instanceof Animatable ? (Animatable) drawable : null;
    }

    @Override
    public void cancel() {
        cancel = true;
        ImageResult r = result;
        if (r != null) {
            r.cancel();
        }
    }

    @Override
    public boolean isCancel() {
        return cancel;
    }

    @Override
    public void pause() {
        // The flag is kept even when no animation exists yet; ResultCallback reads it to decide
        // whether to start a newly loaded animation.
        pause = true;
        Animatable animatable = getAnimatable();
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void resume() {
        pause = false;
        Animatable animatable = getAnimatable();
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public boolean isPause() {
        return pause;
    }

    @Override
    public void release() {
        release = true;
        // Release also sets cancel, so callbacks that arrive later see isCancel and drop their
        // result.
        cancel = true;
        ImageResult r = result;
        if (r != null) {
            r.release();
        }
        // The references are dropped, so the ticket holds neither the image nor the request after
        // release.
        result = null;
        BitmapRequest req = request;
        if (req != null) {
            req.release();
        }
        request = null;
    }

    @Override
    public boolean isRelease() {
        return release;
    }
}
