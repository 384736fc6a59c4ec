/*
 * Receives the loaded video cover and puts it into the holder's cover image. Bitmap images first
 * pass through applyBottomGradient, so the cover fades out towards the bottom. If the gradient
 * bitmap cannot be made, or the image is not a BitmapDrawable, the loaded drawable is shown as is.
 * A failed load changes nothing.
 */
package cashier.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

/**
 * To update video image of {@link VideoInfoHolder}
 */
public class VideoCoverTarget implements ImageUser {

    public final VideoInfoHolder holder;

    public VideoCoverTarget(VideoInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap sourceBitmap = bitmapDrawable.getBitmap();
            Bitmap wishedBitmap = this.holder.applyBottomGradient(sourceBitmap);
            if (wishedBitmap == null) {
                VideoInfoHolder.getCoverImage(this.holder).setImageDrawable(bitmapDrawable);
            } else {
                VideoInfoHolder.getCoverImage(this.holder).setImageBitmap(wishedBitmap);
            }
        } else {
            VideoInfoHolder.getCoverImage(this.holder).setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable err) {

    }
}
