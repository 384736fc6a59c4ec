/*
 * A translucent drawable that a countdown drives through onCountdownTick, onCountdownFinish and
 * stop. Each tick starts a ValueAnimator from 0 to 1 that moves fraction. Each animation frame
 * invalidates the drawable, and draw paints a white band at fraction's position within the bounds.
 */
package app.tv.plugin.vip.cashier.widget.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The layer drawn over the payment code: on each tick of the page's countdown a light band sweeps
 * once down the code, to draw the eye to it; it is cleared when the countdown ends or stops.
 */
public class CountdownCallback extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    /**
     * One sweep, top to bottom, takes 1.2 seconds.
     */
    public static final long SWEEP_DURATION = 1200L;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    /** Where the band is, from 0 (top) to 1 (bottom); below 0 when nothing is drawn. */
    public float fraction = -1f;

    public CountdownCallback() {
        paint.setColor(Color.WHITE);
        // White at alpha 96 of 255, so the code stays readable under the band.
        paint.setAlpha(96);
    }

    /**
     * A new tick cancels any sweep still running, so the band always starts again from the top.
     */
    public void onCountdownTick() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(SWEEP_DURATION);
        animator.addUpdateListener(this);
        animator.start();
    }

    public void onCountdownFinish() {
        stop();
    }

    /**
     * Sets fraction below zero and invalidates, so the next draw paints nothing and any band on
     * screen is erased.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = -1f;
        invalidateSelf();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The last frame, at 1, is turned into -1, so the band disappears at the end of the sweep
        // rather than staying at the bottom edge.
        fraction = (Float) animation.getAnimatedValue();
        if (fraction >= 1f) {
            fraction = -1f;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (fraction < 0f) {
            return;
        }
        Rect bounds = getBounds();
        // The band is one eighth of the height.
        float band = bounds.height() / 8f;
        // The band enters from above and leaves below. With a height of 160, the band is 20. At
        // fraction 0, top is bounds.top - 20, just above the bounds. At 0.5 it is bounds.top + 70.
        // At 1 it is bounds.top + 160, just below.
        float top = bounds.top + (bounds.height() + band) * fraction - band;
        // Clipped to the bounds, so the band grows in at the top and shrinks out at the bottom.
        canvas.drawRect(bounds.left, Math.max(bounds.top, top), bounds.right, Math.min(bounds.bottom, top + band), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Overrides the 96 set in the constructor.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
