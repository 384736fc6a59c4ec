/*
 * Wraps a loaded BitmapDrawable so its owner can hand it out as a Drawable and later free the
 * bitmap behind it.
 */
package image.loader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableHolder {
    public BitmapDrawable drawable;
    public DrawableHolder(BitmapDrawable drawable) {
        this.drawable = drawable;
    }
    public Drawable getDrawable() {
        return drawable;
    }
    public void recycle() {
        if (drawable != null) {
            // Recycling frees the bitmap's pixels, so the drawable must no longer be shown on
            // screen when this is called.
            drawable.getBitmap().recycle();
        }
    }

    /**
     * call {@link #recycle()} safely.
     * 
     * @param holder the DrawableHolder instance to recycle
     */
    public static void recycleSafely(DrawableHolder holder) {
        if (holder != null) {
            holder.recycle();
        }
    }
}
