/*
 * Applies one finished thumbnail load to the ImageView captured at bind time and swaps the
 * placeholder background for the black one. On failure nothing changes, so the placeholder stays.
 */
package app.play.snapshot;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.resources.DrawableIds;

import com.yunos.tv.bitmap.ImageUser;

public class SnapshotImageCallback implements ImageUser {

    public final SnapshotAdapter adapter;
    public final ImageView imageView;

    public SnapshotImageCallback(SnapshotAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundResource(DrawableIds.item_default_bg_snapshot_black);
    }

    @Override
    public void onLoadFail(Exception e, Drawable fallback) {
    }

}
