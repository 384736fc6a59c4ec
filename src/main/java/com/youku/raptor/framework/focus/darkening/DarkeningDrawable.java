/*
 * Drawable that dims its whole bounds with translucent black while leaving a square or rounded
 * hole at keepRect. The dim fades in over 2000 ms. startAnimation creates a DarkeningHelp whose
 * SimpleAnimator supplies the alpha, and draw rebuilds the path and keeps invalidating itself
 * while that animation runs. Changes to the bounds, keepRect or radius set dirty, and only a dirty
 * drawable paints; clear stops the animation and drops the dirty flag.
 */
package com.youku.raptor.framework.focus.darkening;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.youku.raptor.framework.animation.SimpleAnimator;

import java.util.Arrays;

public class DarkeningDrawable extends Drawable {
    public DarkeningHelp helper;
    public Paint paint;
    public Rect keepRect;
    public float radius;

    /**
     * Corner radii as four x/y pairs for addRoundRect; null means square corners.
     */
    public float[] radii = null;

    public Path path;
    /**
     * Painting happens only while this is set; bounds, keepRect and radius changes set it, and
     * only clear resets it.
     */
    public boolean dirty = false;

    public DarkeningDrawable() {
        super();
        keepRect = new Rect();
        radius = 0;
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public void startAnimation() {

        // A running fade is left alone; otherwise a fresh helper starts the fade from its
        // beginning.
        if (helper !=null && helper.isRunning()) return;

        helper = new DarkeningHelp();
        helper.startAnimator();
        invalidateSelf();
    }

    public void clear() {
        stopAnimation();
        // Invalidating before clearing dirty makes the next draw paint nothing, which removes the
        // dim.
        if (dirty) {
            invalidateSelf();
            dirty = false;
        }
    }

    public boolean isDirty() {
        return  dirty;
    }

    public void stopAnimation() {
        if (helper != null) {
            helper.stopAnimator();
            helper = null;
        }
    }

    public boolean isAnimating() {
        return helper != null && helper.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {

        Rect rect = getBounds();

        float width = rect.width();
        float height = rect.height();

        if (width <= 0 || height <= 0) {
            return;
        }

        if (dirty) {
            // Without a helper there is no alpha source, so a dirty drawable paints nothing until
            // startAnimation runs.
            if (paint == null || helper == null) return;
            if (keepRect == null) return;

            path.reset();
            // The outer rect runs clockwise and the keep rect counter-clockwise; under the default
            // non-zero fill rule the opposite windings cancel, leaving the keep area undimmed.
            path.addRect(new RectF(rect), Path.Direction.CW);
            if (radii != null) {
                path.addRoundRect(new RectF(keepRect), radii, Path.Direction.CCW);
            } else {
                path.addRect(new RectF(keepRect), Path.Direction.CCW);
            }

            // Alpha is 230 times the animator's interpolation; for example, 0.5 gives 115.
            paint.setARGB(helper.updateAlpha(), 0, 0, 0);
            canvas.drawPath(path, paint);

            // Frames keep being requested until the fade finishes; after that, no more are
            // requested.
            if (isAnimating()) {
                invalidateSelf();
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        //set nothing.
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        //Do not support.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dirty = true;
    }

    public Rect getKeepRect() {
        return keepRect;
    }

    public void setKeepRect(Rect rect) {
        if (rect == null) return;
        keepRect.set(rect);
        dirty = true;
    }

    public void setRadius(float[] radii) {
        if (!Arrays.equals(this.radii, radii)) {
            radius = 0;
            this.radii = radii;
            dirty = true;
        }
    }

    /**
     * A single radius is copied to all four corners as x/y pairs; zero returns to square corners.
     */
    public void setRadius(float r) {
        if (radius != r) {
            radius = r;
            if (radius == 0) {
                radii = null;
            } else {
                radii = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
            }
            dirty = true;
        }
    }

    private class DarkeningHelp {
        public SimpleAnimator animator;
        public int alpha;

        DarkeningHelp() {
            animator = new SimpleAnimator();
        }

        public final boolean isRunning() {
            return animator.isStarted() && !animator.isFinished();
        }

        public final void startAnimator() {

            // A helper animates only once: after it has started or finished it does not restart.
            if (animator.isStarted() || animator.isFinished()) {
                return;
            }

            animator.start(2000);
        }

        public final void stopAnimator() {
            animator.forceFinished(false);
            animator.forceStarted(false);
        }

        public final int updateAlpha() {
            alpha = (int) (230 * animator.getInterpolation());
            return alpha;
        }

    }
}
