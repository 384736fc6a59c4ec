/*
 * Adapts an ImageUser load result to a LoadCallback of Bitmap. On success it takes the bitmap out
 * of the delivered drawable; on failure it reports false with null.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

public final class BitmapLoadCallback implements ImageUser {
    public final ImageLoadHelper.LoadCallback callback;

    public BitmapLoadCallback(ImageLoadHelper.LoadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onImageReady(Drawable drawable) {
        // A null drawable reports nothing to the callback. The cast requires the drawable to be a
        // BitmapDrawable.
        if (callback != null && drawable != null) {
            final Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            callback.onResult(true, bitmap);
        }
    }
    @Override
    public void onLoadFail(Exception error, Drawable drawable) {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
