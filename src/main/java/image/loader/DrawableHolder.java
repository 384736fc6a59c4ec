package image.loader;

import android.graphics.drawable.Drawable;

public class DrawableHolder {
    public c.k.k.e.b.f_2 drawable;
    public DrawableHolder(c.k.k.e.b.f_2 drawable) {
        this.drawable = drawable;
    }
    public Drawable getDrawable() {
        return drawable;
    }
    /**
     * Has no effect when the holder carries no drawable.
     */
    public void recycle() {
        if (drawable != null) {
            drawable.c();
        }
    }

    /**
     * call {@link #recycle()} safely.
     * 
     * @param holder the DrawableHolder instance to recycle
     */
    public static void recycleSafely(DrawableHolder holder) {
        // A null holder is ignored.
        if (holder != null) {
            holder.recycle();
        }
    }
}
