/*
 * ConstraintLayout that hides or reveals its content by clipping the canvas to a band that a
 * ValueAnimator moves from 0 to the view's height. Runs alternate between two phases. Phase 1 cuts
 * the content away from the top down and then calls onDisappear; phase 2 uncovers it from the top
 * down and then calls onAppear. startAnimation only arms a run: dispatchDraw starts the animator
 * on the next draw, once the drawing rectangle is known, and keeps invalidating until the clip
 * position reaches the height.
 */
package com.youku.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ClipMetalLayout extends ConstraintLayout {
    public ValueAnimator animator;
    public boolean animating = false;
    public CallBack callBack;
    public int clipPosition = 0;
    public Rect clipRect = new Rect();
    public long duration = 300;
    public int phase = 1;
    public boolean started = false;

    public interface CallBack {
        void onAppear();

        void onDisappear();
    }

    public ClipMetalLayout(@NonNull Context context) {
        super(context);
    }

    public ClipMetalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipMetalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The animator is created once, with the duration and interpolator current at that moment;
     * dispatchDraw sets its value range later. The listener only stores the animated value, so the
     * redraws come from dispatchDraw's own invalidate calls.
     */
    public void startAnimation() {
        this.animating = true;
        this.started = false;
        if (this.animator == null) {
            this.animator = new ValueAnimator();
            this.animator.setDuration(this.duration);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClipMetalLayout.this.clipPosition = ((Integer) animation.getAnimatedValue()).intValue();
            }
        });
        invalidate();
    }

    /**
     * Takes effect only if the animator has not been created yet.
     */
    public void setDuration(long duration2) {
        this.duration = duration2;
    }

    /**
     * A supplied animator keeps its own duration and interpolator, but dispatchDraw overwrites its
     * values with 0 to the view height.
     */
    public void setValueAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (this.animating) {
            if (!this.started) {
                getDrawingRect(this.clipRect);
                this.animator.setIntValues(0, this.clipRect.height());
                this.animator.start();
                this.started = true;
            }
            // Phase 1 keeps the rows from clipPosition to the bottom, so the visible part shrinks;
            // phase 2 keeps the rows from the top to clipPosition, so it grows. Example: with no
            // scroll, a height of 200 and clipPosition 50 show the lower 150 px in phase 1 and the
            // upper 50 px in phase 2.
            if (this.phase == 1) {
                canvas.clipRect(this.clipRect.left, this.clipPosition, this.clipRect.right, this.clipRect.bottom);
                // Reaching the full height resets the position, flips the phase for the next run
                // and stops further redraws before the callback fires.
                if (this.clipPosition >= this.clipRect.bottom - this.clipRect.top) {
                    this.clipPosition = 0;
                    this.phase = 2;
                    this.animating = false;
                    CallBack callBack2 = this.callBack;
                    if (callBack2 != null) {
                        callBack2.onDisappear();
                    }
                }
            } else {
                canvas.clipRect(this.clipRect.left, this.clipRect.top, this.clipRect.right, this.clipPosition);
                if (this.clipPosition >= this.clipRect.bottom - this.clipRect.top) {
                    this.clipPosition = 0;
                    this.phase = 1;
                    this.animating = false;
                    CallBack callBack3 = this.callBack;
                    if (callBack3 != null) {
                        callBack3.onAppear();
                    }
                }
            }
        }
        if (this.animating) {
            invalidate();
        }
        super.dispatchDraw(canvas);
    }

    public void setAnimationEndListener(CallBack callBack2) {
        this.callBack = callBack2;
    }

    /**
     * Clears animating before ending the animator, so the jump to the final value does not flip
     * the phase or fire a callback. The next run keeps the current phase.
     */
    public void stopAnimation() {
        this.animating = false;
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.animator.end();
        }
    }
}
