/*
 * Draws a focus frame from an animated image by mapping focus-animation progress to a time in the
 * image, so the image plays once as focus arrives and then rests on its last frame. setRect and
 * setClipRect fill bounds and a clip that draw reuses. draw keeps asking for redraws through the
 * given Runnable until progress reaches 1. After release, nothing is drawn.
 */
package com.youku.raptor.framework.focus.selectors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taobao.pexode.animate.AnimatedImage;
import com.youku.raptor.framework.focus.interfaces.IAnimatedSelector;

/**
 * A focus frame that plays an animated image once over the focus animation: the frame shown is
 * the one at the animation's progress through the image's loop, drawn over the focused rect
 * moved by the offsets.
 */
public class AnimatedSelector implements IAnimatedSelector {

    private AnimatedImage mImage;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mBounds = new Rect();
    private final Rect mClipRect = new Rect();
    private float mAlpha = 1f;
    private boolean mAlphaEnabled;
    private boolean mVisible = true;

    public AnimatedSelector(AnimatedImage image) {
        mImage = image;
    }

    @Override
    public void draw(Canvas canvas, float progress, Runnable invalidate) {
        // Empty bounds mean setRect has not placed the frame yet, so nothing is drawn.
        if (!mVisible || mImage == null || mBounds.isEmpty()) {
            return;
        }
        // Progress outside 0..1 is clamped. With an image 800 ms long, progress 0.25 renders the
        // frame at 200 ms, and 1.5 renders the frame at 800 ms.
        float clamped = Math.min(Math.max(progress, 0f), 1f);
        int time = (int) (mImage.getDuration() * clamped);
        // Saving and restoring the canvas keeps the clip and any state the image changes from
        // reaching later drawing.
        int count = canvas.save();
        if (!mClipRect.isEmpty()) {
            canvas.clipRect(mClipRect);
        }
        // Alpha in 0..1 becomes a paint alpha in 0..255, so 0.5 gives 127.
        mPaint.setAlpha((int) (255 * mAlpha));
        mImage.renderFrame(canvas, time, mBounds, mPaint);
        canvas.restoreToCount(count);
        // Only an unfinished animation asks for another frame, so drawing at progress 1 ends the
        // redraw loop.
        if (clamped < 1f && invalidate != null) {
            invalidate.run();
        }
    }

    /** Without a progress the last frame is shown. */
    @Override
    public void draw(Canvas canvas) {
        draw(canvas, 1f, null);
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public boolean isAlphaEnabled() {
        return mAlphaEnabled;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void release() {
        mImage = null;
    }

    @Override
    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    @Override
    public void setAlphaEnabled(boolean alphaEnabled) {
        mAlphaEnabled = alphaEnabled;
    }

    @Override
    public void setClipRect(Rect clipRect) {
        if (clipRect != null) {
            // Copied into the field's own Rect, so later changes to the caller's Rect do not move
            // the clip; a null argument keeps the previous clip.
            mClipRect.set(clipRect);
        }
    }

    @Override
    public void setRect(Rect rect, Rect offsetRect) {
        // Each offset side is added to the matching edge, so a negative left or top and a positive
        // right or bottom widen the frame outward.
        mBounds.set(rect);
        if (offsetRect != null) {
            mBounds.left += offsetRect.left;
            mBounds.top += offsetRect.top;
            mBounds.right += offsetRect.right;
            mBounds.bottom += offsetRect.bottom;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }
}
