/*
 * On success it checks the ticket, then delivers the drawable to the ImageUser or else to the
 * weakly held ImageView. It then starts an animation if allowed and releases the request on every
 * path.
 */
package image.loader2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;

import java.lang.ref.WeakReference;

import imagecore.ImageRequest;

/**
 * Hands the loaded image to the request's target, the ImageUser or the ImageView, and starts an
 * animated image unless the ticket is paused.
 */
public class ResultCallback implements ImageRequest.OnResultListener {
    public final BitmapRequest request;

    public ResultCallback(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(ImageRequest imageRequest, Drawable drawable, boolean fromMemory) {
        ImageTicket ticket = BitmapRequest.getTicket(request);
        // A cancelled load is dropped: no delivery and no animation start.
        if (ticket != null && ticket.isCancel()) {
            request.release();
            return;
        }
        ImageUser user = BitmapRequest.getImageUser(request);
        if (user != null) {
            user.onImageReady(drawable);
        } else {
            WeakReference viewRef = BitmapRequest.getViewRef(request);
            Object view = viewRef != null ? viewRef.get() : null;
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
        // A null ticket counts as not paused. A ticket paused before the result arrived leaves the
        // animation stopped here.
        if (drawable instanceof Animatable && (ticket == null || !ticket.isPause())) {
            ((Animatable) drawable).start();
        }
        // Released after delivery, on the user path and the view path alike.
        request.release();
    }
}
