/*
 * A layered drawable that cross-fades from one layer into the next. After a pause, the next layer
 * is drawn over the current one while its alpha rises from fromAlpha to toAlpha across duration.
 * draw acts as the state machine, calling invalidateSelf on every frame until the first fade
 * completes. At that point every array slot and layer is pointed at the new current drawable.
 * startTransition sets the state, timings and index that draw reads, so it has to run before draw.
 */
package com.youku.uikit.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

import com.youku.tv.uiutils.log.Log;

public class TransitionDrawable extends LayerDrawable implements Drawable.Callback {
    protected enum TransitionState {
        STARTING, PAUSED, RUNNING
    }

    /**
     * PAUSED waits pauseDuration before fading. RUNNING draws the fade.
     */
    public TransitionState transitionStatus;
    public int currentDrawableIndex;
    public Drawable[] drawables;
    /**
     * Uptime at which the current pause or fade began. It is reset when a pause turns into a fade
     * and when a fade ends.
     */
    public long startTimeMillis;
    public int fromAlpha;
    public int toAlpha;
    public long pauseDuration;
    public long duration;
    /**
     * Alpha for the incoming layer, recomputed on every draw from elapsed time.
     */
    public int alpha = 0;

    // need a int to count how many drawables are finished executing the animation
    // to make sure it is safe to release other image resources
    public int finishCounter;

    public TransitionDrawable(Drawable[] drawableArray) {
        super(drawableArray);
        drawables = drawableArray;
        // Layer ids equal array indices, so setDrawableByLayerId(i, ...) in draw replaces layer i.
        for (int i = 0; i < drawables.length; i++) {
            this.setId(i, i);
        }
    }

    /**
     * After a fade has finished, every slot holds the same drawable, so the last slot equals the
     * current one.
     */
    public Drawable getCurrentDrawable() {

        if (finishCounter > 0) {
            return drawables[drawables.length - 1];
        } else {
            return drawables[currentDrawableIndex];
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (drawables == null || drawables.length <= 0) {
            return;
        }
        for (Drawable draw : drawables) {
            draw.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        boolean done = true;
        switch (transitionStatus) {
            case STARTING:
                transitionStatus = TransitionState.RUNNING;
                done = false;
                break;
            case PAUSED:
                // The drawable stays paused after any completed fade, or until pauseDuration has
                // passed. With a 100 ms pause, a draw at 60 ms stays paused, while one at 120 ms
                // restarts the clock and begins fading.
                if (finishCounter > 0 || SystemClock.uptimeMillis() - startTimeMillis < pauseDuration) {
                    done = true;
                } else {
                    startTimeMillis = SystemClock.uptimeMillis();
                    transitionStatus = TransitionState.RUNNING;
                    done = false;
                }
                break;
        }
        // Elapsed time recomputes done on every draw, replacing the switch result. startTimeMillis
        // comes from uptime and is not negative. For example, with duration 500 and 250 ms
        // elapsed, normalized is 0.5 and alpha is 0 + 255 × 0.5 = 127.
        if (startTimeMillis >= 0) {
            float normalized = (float) (SystemClock.uptimeMillis() - startTimeMillis) / duration;
            done = normalized >= 1.0f;
            normalized = Math.min(normalized, 1.0f);
            alpha = (int) (fromAlpha + (toAlpha - fromAlpha) * normalized);
        }
        if (transitionStatus == TransitionState.RUNNING) {
            // Wraps to index 0 after the last layer, so with two layers the fade runs from 0 to 1.
            int nextDrawable = (currentDrawableIndex + 1 < drawables.length ? (currentDrawableIndex + 1) : 0);
            Drawable currentDraw = getDrawable(currentDrawableIndex);
            Drawable nextDraw = getDrawable(nextDrawable);
            currentDraw.setBounds(getBounds());
            nextDraw.setBounds(getBounds());
            // A bitmap layer with no bitmap, or a recycled one, is logged and skipped instead of
            // drawn.
            if (currentDraw instanceof BitmapDrawable) {
                BitmapDrawable bitmapDraw = (BitmapDrawable) currentDraw;
                if (bitmapDraw.getBitmap() == null || bitmapDraw.getBitmap().isRecycled()) {
                    Log.e("SingleTransitionDrawable", "Error:  Backaground draw with a recycled bitmap (1) !!!!");
                } else {
                    currentDraw.draw(canvas);
                }
            } else {
                currentDraw.draw(canvas);
            }
            // At the very start of a fade alpha is 0, so the incoming layer is not drawn yet.
            if (alpha > 0) {
                nextDraw.setAlpha(alpha);
                if (nextDraw instanceof BitmapDrawable) {
                    BitmapDrawable nextDraw2 = (BitmapDrawable) nextDraw;
                    if (nextDraw2.getBitmap() == null || nextDraw2.getBitmap().isRecycled()) {
                        Log.e("SingleTransitionDrawable", "Error:  Backaground draw with a recycled bitmap (2) !!!!");
                    } else {
                        nextDraw.draw(canvas);
                    }

                } else {
                    nextDraw.draw(canvas);
                }
            }
            // This is reached only while RUNNING. It counts the finished fade, makes the next
            // layer current, restarts the clock and returns to PAUSED. Because finishCounter is
            // now above 0, the PAUSED branch never starts another fade.
            if (done) {
                finishCounter++;
                currentDrawableIndex = nextDrawable;
                startTimeMillis = SystemClock.uptimeMillis();
                transitionStatus = TransitionState.PAUSED;

                // make sure only the current image is not recycled
                Log.d("SingleTransitionDrawable", "Animation is done, release other image other than current one.");
                // Both the array slot and the layer are replaced, so getCurrentDrawable and the
                // layer list refer to the same drawable.
                for (int i = 0; i < drawables.length; ++i) {
                    if (i != currentDrawableIndex) {
                        drawables[i] = drawables[currentDrawableIndex];
                        setDrawableByLayerId(i, drawables[currentDrawableIndex]);
                    }
                }
            }
        } else {
            Drawable currentDraw = getDrawable(currentDrawableIndex);
            currentDraw.setBounds(getBounds());
            if (currentDraw instanceof BitmapDrawable) {
                BitmapDrawable bitmapDraw = (BitmapDrawable) currentDraw;
                if (bitmapDraw.getBitmap() == null || bitmapDraw.getBitmap().isRecycled()) {
                    Log.e("SingleTransitionDrawable", "Error:  Backaground draw with a recycled bitmap (3) !!!!");
                } else {
                    currentDraw.draw(canvas);
                }
            } else {
                currentDraw.draw(canvas);
            }
        }
        // Frames request themselves only until the first fade finishes. After that, redraws depend
        // on invalidation from outside.
        if (finishCounter == 0) {
            invalidateSelf();
        }
    }

    /**
     * delay becomes the fade length in ms, preceded by a fixed 100 ms pause, with alpha going from
     * 0 to 255.
     */
    public void startTransition(int delay) {
        this.fromAlpha = 0;
        this.toAlpha = 255;
        this.duration = (long) delay;
        this.pauseDuration = 100;
        this.startTimeMillis = SystemClock.uptimeMillis();
        this.transitionStatus = TransitionState.PAUSED;
        this.currentDrawableIndex = 0;
        this.finishCounter = 0;
        invalidateSelf();
    }
}
