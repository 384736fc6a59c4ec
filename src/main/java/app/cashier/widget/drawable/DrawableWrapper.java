/*
 * Wraps one drawable and forwards bounds, state, size, padding, colour filter and opacity to it,
 * while keeping its own alpha, which is applied just before each draw. start() runs a
 * ValueAnimator from 255 down to PRESS_ALPHA and back, and feeds each value to setAlpha. Because
 * setAlpha invalidates, the pulse is redrawn frame by frame. The wrapper registers itself as the
 * inner drawable's callback, so the inner drawable's invalidations and scheduled frames go up
 * through this drawable's own callback.
 */
package app.cashier.widget.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Draws another drawable, and dims it briefly when started: the press feedback of the cashier's
 * product cards.
 */
public class DrawableWrapper extends Drawable implements Animatable, Drawable.Callback {
    public static final long PRESS_DURATION = 300L;
    /** The lowest alpha of the press pulse, out of 255. */
    public static final int PRESS_ALPHA = 150;

    public final Drawable drawable;
    public ValueAnimator animator;
    /**
     * Alpha used at the next draw; it is 255 whenever no pulse runs, because stop() restores it.
     */
    public int alpha = 255;

    public DrawableWrapper(Drawable drawable) {
        this.drawable = drawable;
        // Without this, the inner drawable's own invalidate and frame scheduling would never reach
        // the view that hosts the wrapper.
        drawable.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Set on the inner drawable at every draw, so an alpha set directly on the inner drawable
        // is overwritten.
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = drawable.setState(state);
        invalidateSelf();
        return changed;
    }

    @Override
    public boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return drawable.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    /**
     * Dims the drawable to PRESS_ALPHA and back over PRESS_DURATION.
     */
    @Override
    public void start() {
        // Cancels any pulse still running, so a repeated press restarts from full opacity instead
        // of two animators competing over alpha.
        stop();
        // Values go 255, then 150, then 255, so at the 150 ms midpoint the card is drawn at about
        // 59% opacity (150/255).
        animator = ValueAnimator.ofInt(255, PRESS_ALPHA, 255);
        animator.setDuration(PRESS_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(255);
    }

    @Override
    public boolean isRunning() {
        // A finished pulse leaves animator set but not running, so this becomes false again
        // without a stop() call.
        return animator != null && animator.isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
