/*
 * Wraps another drawable and draws it clipped to a rounded rectangle. Bounds, alpha, colour
 * filter, visibility and start/stop are all passed on to the wrapped drawable. Registering as its
 * callback sends every frame invalidation and schedule of the inner drawable back through this
 * one, so the animation redraws with the clip applied. The radii, mHasRadius and mClipPath must
 * agree, so both setCornerRadius and onBoundsChange rebuild the path.
 */
package image.drawable.animated.round;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.AnimatedDrawable;

/**
 * An animated image (GIF, WebP) drawn with rounded corners: it wraps the drawable that plays the
 * frames, clips it to a rounded rectangle of its bounds, and passes start/stop and the frame
 * invalidations through.
 *
 * The radii are those of a Path round rect: four corners (top-left, top-right, bottom-right,
 * bottom-left), each one value or an x/y pair (8 values).
 */
public class RoundAnimatedDrawable extends Drawable implements AnimatedDrawable, Drawable.Callback {

    /**
     * May be null; then draw does nothing, opacity is translucent and both intrinsic sizes are -1.
     */
    public final Drawable mDrawable;
    /**
     * Always exactly eight entries, whatever length was passed in; negative inputs are stored as
     * 0.
     */
    public final float[] mRadii = new float[8];
    /**
     * Empty when no corner has a radius or the bounds are empty; draw then skips clipping
     * altogether.
     */
    public final Path mClipPath = new Path();
    public final RectF mClipRect = new RectF();
    /**
     * True when at least one of the eight stored radii is above 0.
     */
    public boolean mHasRadius = false;

    public RoundAnimatedDrawable(Drawable drawable) {
        mDrawable = drawable;
        if (mDrawable != null) {
            // Without this the inner drawable's invalidations would not reach this wrapper, and
            // the animation would not redraw through it.
            mDrawable.setCallback(this);
        }
    }

    /**
     * Sets the corner radii: 4 values (one per corner) or 8 (x and y per corner); null or other
     * sizes draw square corners.
     */
    public void setCornerRadius(float[] cornerRadius) {
        // Reset first, so that all-zero or invalid radii turn clipping off.
        mHasRadius = false;
        if (cornerRadius != null && (cornerRadius.length == 4 || cornerRadius.length == 8)) {
            for (int i = 0; i < 8; i++) {
                // With 4 values each value fills both the x and y slot of its corner: i=0 and 1
                // read index 0, i=2 and 3 read index 1. For example, {8,0,0,8} rounds only
                // top-left and bottom-left.
                float radius = cornerRadius.length == 8 ? cornerRadius[i] : cornerRadius[i / 2];
                mRadii[i] = Math.max(0, radius);
                mHasRadius |= mRadii[i] > 0;
            }
        } else {
            for (int i = 0; i < 8; i++) {
                mRadii[i] = 0;
            }
        }
        // The path depends on both the radii and the bounds, so it is rebuilt here as well as in
        // onBoundsChange.
        updateClipPath(getBounds());
        invalidateSelf();
    }

    /**
     * The same radius on every corner.
     */
    public void setCornerRadius(float radius) {
        // Four values, so each one is copied into both the x and y slot of its corner.
        setCornerRadius(new float[]{radius, radius, radius, radius});
    }

    public void updateClipPath(Rect bounds) {
        mClipPath.reset();
        if (mHasRadius && bounds != null && !bounds.isEmpty()) {
            // Copied into a RectF because addRoundRect takes float coordinates.
            mClipRect.set(bounds);
            mClipPath.addRoundRect(mClipRect, mRadii, Path.Direction.CW);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (mDrawable != null) {
            // The inner drawable fills the same bounds, so its content and the clip path line up.
            mDrawable.setBounds(bounds);
        }
        updateClipPath(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        if (mHasRadius && !mClipPath.isEmpty()) {
            // Saving and restoring to the count keeps the clip from reaching anything drawn later
            // on the same canvas.
            int count = canvas.save();
            canvas.clipPath(mClipPath);
            mDrawable.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            mDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels.
        if (mHasRadius || mDrawable == null) {
            return PixelFormat.TRANSLUCENT;
        }
        // Without rounding, the inner drawable's own opacity is accurate.
        return mDrawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable != null ? mDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable != null ? mDrawable.getIntrinsicHeight() : -1;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The superclass records the new visibility and reports whether it changed; the inner
        // drawable is told in either case.
        boolean changed = super.setVisible(visible, restart);
        if (mDrawable != null) {
            mDrawable.setVisible(visible, restart);
        }
        return changed;
    }

    // ---- Animatable ----

    @Override
    public void start() {
        // For an inner drawable that is not Animatable, start and stop do nothing and isRunning
        // returns false.
        if (mDrawable instanceof Animatable) {
            ((Animatable) mDrawable).start();
        }
    }

    @Override
    public void stop() {
        if (mDrawable instanceof Animatable) {
            ((Animatable) mDrawable).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return mDrawable instanceof Animatable && ((Animatable) mDrawable).isRunning();
    }

    // ---- Drawable.Callback: the frames of the wrapped drawable redraw this one ----

    @Override
    public void invalidateDrawable(Drawable who) {
        // The who argument is ignored: any inner invalidation redraws this wrapper, clip included.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Frame timers of the inner animation go to this drawable's own callback, so they run on
        // its host.
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
