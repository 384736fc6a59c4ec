/*
 * Gives the image loader a rounded-corner bitmap processor for seek-bar thumbnails. The processor
 * is sized to the item width minus both side margins and to the full item height. getId and effect
 * both return null, so getBitmapProcessor is the only work this effect supplies.
 */
package app.play.snapshot;

import android.graphics.Bitmap;

import app.pelmevio.RoundedCornerProcessor;
import app.resources.DimenIds;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.yunos.tv.bitmap.effect.ImageEffect;
import com.yunos.tv.playvideo.widget.SnapshotItemView;
import com.yunos.tv.utils.ResUtils;

public class SnapshotEffect extends ImageEffect {

    public final SnapshotAdapter adapter;
    public BitmapProcessor bitmapProcessor;
    /**
     * Field initializers run before the constructor body, so the processor built there already
     * sees the loaded radius.
     */
    public float cornerRadius = ResUtils.getDimensionPixelSize(DimenIds.media_seekbar_snapshot_radius);

    public SnapshotEffect(SnapshotAdapter adapter) {
        this.adapter = adapter;
        // The same radius is passed in all eight slots, so every corner is rounded alike.
        bitmapProcessor = new RoundedCornerProcessor(
                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                SnapshotItemView.ITEM_WIDTH - 2 * SnapshotItemView.ITEM_MARGIN,
                SnapshotItemView.ITEM_HEIGHT
        );
    }

    @Override
    public BitmapProcessor getBitmapProcessor() {
        return bitmapProcessor;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Bitmap effect(String id, Bitmap bitmap) {
        return null;
    }

}
