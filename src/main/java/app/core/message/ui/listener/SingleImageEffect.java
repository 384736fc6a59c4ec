/*
 * Image effect that cover-scales and centre-crops a bitmap to a fixed width and height for the
 * float view's single picture.
 */
package app.core.message.ui.listener;

import android.graphics.Bitmap;

import com.youku.message.ui.view.MsgFloatView;
import com.yunos.tv.bitmap.effect.ImageEffect;

/**
 * Fills the single picture's box: the bitmap is scaled to cover width by height and cut to it,
 * centred.
 */
public class SingleImageEffect extends ImageEffect {
    public final MsgFloatView view;
    public final int width;
    public final int height;

    public SingleImageEffect(MsgFloatView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getId() {
        // The size is part of the id, so results for different box sizes are cached apart.
        return "msg_single_" + width + "x" + height;
    }

    @Override
    public Bitmap effect(String bitmapCacheKey, Bitmap bitmap) {
        // With no box, no bitmap or an empty bitmap, the input passes through unchanged.
        if (bitmap == null || width <= 0 || height <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        // Taking the larger ratio makes both sides at least the box. For 400x300 into 200x200,
        // scale is max(0.5, 0.667)=0.667, giving 267x200, which is cut from x=33, y=0.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max keeps rounding from leaving a side one pixel short of the box, which would put
        // the crop outside the bitmap.
        int scaledW = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledH = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        return Bitmap.createBitmap(scaled, (scaledW - width) / 2, (scaledH - height) / 2, width, height);
    }
}
