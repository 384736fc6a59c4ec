/*
 * Handles a failed load by first checking the ticket, then choosing a target: an ImageUser takes
 * precedence over the weakly held view. Every path, including the early return for a cancelled
 * ticket, ends by releasing the request.
 */
package image.loader2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;

import java.lang.ref.WeakReference;

import imagecore.ImageRequest;

/**
 * Hands a failed load to the request's target: the ImageUser hears the error with the error
 * drawable, or the ImageView shows the error resource or drawable.
 */
public class ErrorCallback implements ImageRequest.OnErrorListener {
    public final BitmapRequest request;

    public ErrorCallback(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void onError(ImageRequest imageRequest, Throwable error) {
        ImageTicket ticket = BitmapRequest.getTicket(request);
        // A cancelled ticket means nobody wants the failure: nothing is shown and only the request
        // is released.
        if (ticket != null && ticket.isCancel()) {
            request.release();
            return;
        }
        Drawable errorDrawable = BitmapRequest.getErrorDrawable(request);
        int errorResId = BitmapRequest.getErrorResId(request);
        ImageUser user = BitmapRequest.getImageUser(request);
        if (user != null) {
            // For the ImageUser an explicit error drawable wins; the resource is loaded only when
            // no drawable was given.
            if (errorDrawable == null && errorResId != 0) {
                errorDrawable = imageRequest.getResources().getDrawable(errorResId);
            }
            // onLoadFail takes an Exception, so any other Throwable, such as an Error, is wrapped
            // first.
            Exception e = error instanceof Exception ? (Exception) error : new Exception(error);
            user.onLoadFail(e, errorDrawable);
        } else {
            WeakReference viewRef = BitmapRequest.getViewRef(request);
            Object view = viewRef != null ? viewRef.get() : null;
            // If the view was collected, or is not an ImageView, nothing is shown.
            if (view instanceof ImageView) {
                // For the view the priority is reversed: the resource id wins over the drawable.
                if (errorResId != 0) {
                    ((ImageView) view).setImageResource(errorResId);
                } else if (errorDrawable != null) {
                    ((ImageView) view).setImageDrawable(errorDrawable);
                }
            }
        }
        request.release();
    }
}
