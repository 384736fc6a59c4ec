/*
 * Adapts an ImageUser load result to a LoadCallback of DrawableHolder, wrapping a successful
 * drawable in a new holder and reporting false with null on failure.
 */
package image.loader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

public final class DrawableWrapCallback implements ImageUser {
    public final ImageLoadHelper.LoadCallback callback;

    public DrawableWrapCallback(ImageLoadHelper.LoadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onImageReady(Drawable drawable) {
        // A null drawable reports nothing to the callback. The cast requires a BitmapDrawable.
        if (callback != null && drawable != null) {
            callback.onResult(true, new DrawableHolder((BitmapDrawable)drawable));
        }
    }
    @Override
    public void onLoadFail(Exception error, Drawable drawable) {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
