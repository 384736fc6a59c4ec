/*
 * Wraps another drawable and adds a triangle below it. The wrapped drawable fills the top of the
 * bounds, and a downward triangle, centred horizontally, fills the strip left at the bottom.
 * State, alpha and colour filter go to the wrapped drawable. As its callback, this class passes
 * the wrapped drawable's invalidation and scheduling on to its own host, so inner state changes
 * and animations still redraw. The triangle takes the wrapped drawable's current colour whenever
 * that is a ColorDrawable.
 */
package com.youku.passport.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * A tab background: the given background with a small triangle under its middle that points at
 * the page it opens. The triangle takes the bottom TRIANGLE_RATIO of the height, in the
 * background's colour.
 */
public class BitmapExtraTriangleDrawable extends Drawable implements Drawable.Callback {
    /**
     * Share of the height kept for the triangle. The same pixel count is also the triangle's
     * half-width.
     */
    public static final float TRIANGLE_RATIO = 0.15f;

    public final Drawable mDrawable;
    private final android.graphics.Paint mPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public BitmapExtraTriangleDrawable(Drawable drawable) {
        mDrawable = drawable;
        // Being the callback lets invalidateDrawable and the scheduling methods below relay the
        // inner drawable's requests to this drawable's host.
        mDrawable.setCallback(this);
        if (drawable instanceof ColorDrawable) {
            mPaint.setColor(((ColorDrawable) drawable).getColor());
        } else {
            // Other backgrounds give an opaque white triangle until draw finds a ColorDrawable as
            // the current state.
            mPaint.setColor(0xFFFFFFFF);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // For example, bounds 200 wide by 100 high give triangle = 15. The inner drawable then
        // covers the top 85 pixels, and the triangle is 30 pixels wide under the centre with its
        // point on the bottom edge.
        int triangle = (int) (bounds.height() * TRIANGLE_RATIO);
        mDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom - triangle);
        mPath.reset();
        float cx = bounds.exactCenterX();
        mPath.moveTo(cx - triangle, bounds.bottom - triangle);
        mPath.lineTo(cx + triangle, bounds.bottom - triangle);
        mPath.lineTo(cx, bounds.bottom);
        mPath.close();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Only a real change of the inner drawable's state causes a repaint, and draw then reads
        // the triangle colour from the new state.
        boolean changed = mDrawable.setState(state);
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public boolean isStateful() {
        return mDrawable.isStateful();
    }

    @Override
    public void draw(Canvas canvas) {
        mDrawable.draw(canvas);
        // getCurrent gives the active child of a state-list drawable, so a pressed or focused
        // colour also colours the triangle.
        Drawable current = mDrawable.getCurrent();
        if (current instanceof ColorDrawable) {
            mPaint.setColor(((ColorDrawable) current).getColor());
        }
        // Drawn after the inner drawable. The two do not overlap because the inner bounds stop
        // where the triangle starts.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners beside the triangle are left undrawn.
        return PixelFormat.TRANSLUCENT;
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
