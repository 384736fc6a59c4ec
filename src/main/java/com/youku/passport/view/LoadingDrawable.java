/*
 * Runs a TwinRotationRenderer as an Animatable drawable. start records the start time and
 * schedules this object as a Runnable every FRAME_DELAY ms through the host's callback. Each run
 * invalidates, so draw asks the renderer for the frame at the elapsed time. stop removes the
 * pending run. The intrinsic size comes from the renderer, and alpha and colour filter are passed
 * on to it.
 */
package com.youku.passport.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A drawable that plays a loading animation drawn by its renderer, frame after frame while it
 * runs.
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {
    /**
     * 16 ms between frames, about 60 frames a second.
     */
    private static final long FRAME_DELAY = 16L;

    public final TwinRotationRenderer mRenderer;
    private boolean mRunning;
    private long mStartTime;

    public LoadingDrawable(TwinRotationRenderer renderer) {
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas) {
        // While stopped, the renderer gets 0 and draws the first frame.
        long elapsed = mRunning ? SystemClock.uptimeMillis() - mStartTime : 0L;
        mRenderer.draw(canvas, getBounds(), elapsed);
    }

    @Override
    public void start() {
        // A second start neither resets the clock nor begins a second chain of runs.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        // Scheduling goes through the drawable's callback, so without an attached host nothing
        // runs.
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(this);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void run() {
        // The check stops a run that was already queued when stop was called from scheduling
        // another one.
        if (mRunning) {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mRenderer.mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mRenderer.mSize;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        mRenderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mRenderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
