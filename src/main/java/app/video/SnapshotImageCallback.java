/*
 * Receives ImageLoader results for one snapshot cell and sets the drawable on the ImageView
 * supplied by the adapter; a failed load does nothing, so the cell keeps the placeholder
 * background set during bind.
 */
package app.video;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;

public class SnapshotImageCallback implements ImageUser {
    public final SnapshotAdapter adapter;
    public final ImageView imageView;

    public SnapshotImageCallback(SnapshotAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
    }

    @Override
    public void onImageReady(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }
}
