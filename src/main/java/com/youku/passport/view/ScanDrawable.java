/*
 * A Drawable that sweeps a scan-line image once from the top to the bottom of its bounds.
 * startAnimation creates a ScanHelp whose ValueAnimator runs linearly for two seconds, updates the
 * line's current Y and invalidates this drawable on each frame; draw then positions the image at
 * that Y, and only while the animation is running. On API levels below 18, drawing, starting and
 * stopping all return immediately. The image is loaded through the context held by the
 * PassportManager singleton, and the line size is set in onBoundsChange, so nothing is drawn
 * before bounds are assigned.
 */
package com.youku.passport.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.utils.MiscUtil;

public class ScanDrawable extends Drawable {

    public static final String TAG = "Passport.LightingDrawable";

    /**
     * The scan-line image that draw positions over the bounds.
     */
    public Drawable innerDrawable;

    public ScanHelp mScanHelp;
    public boolean mDirty = true;

    /**
     * Fixed pixel sizes set by onBoundsChange; they stay 0 until then, and while they are 0 draw
     * returns without drawing.
     */
    public int drawableWidth;
    public int drawableHeight;

    public ScanDrawable() {
        init();
    }

    private void init() {
        Context context = PassportManager.getInstance().getContext();
        final android.content.res.Resources resources = context.getResources();
        innerDrawable = Resources.getDrawable(resources, R.drawable.passport_scan_bg);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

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
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        final Rect bounds = getBounds();
        final float width = bounds.width();
        final float height = bounds.height();
        if (width <= 0 || height <= 0 || innerDrawable == null) {
            return;
        }

        // Drawing happens only while the animator runs; it is not set to repeat, so after one
        // two-second pass nothing is drawn until startAnimation is called again.
        if (mScanHelp != null && mScanHelp.isRunning()) {

            int scanDrawableWidth = drawableWidth;
            int scanDrawableHeight = drawableHeight;
            if (scanDrawableWidth == 0 || scanDrawableHeight == 0) {
                return;
            }

            // the scan line is slightly wider than the bounds and centered horizontally
            float innerWidth = width * 1.0989012F;
            // For example, width 910 gives innerWidth of about 1000 and innerLeft of about -45, so
            // the line spans -47 to 957 horizontally after truncation and the extra 2 px each
            // side.
            float innerLeft = (width - innerWidth) / 2;
            // Vertically the line's top is mCurY and its height is the fixed 42 dp line height,
            // not the height of the bounds.
            innerDrawable.setBounds((int) (0 + innerLeft) - 2, mScanHelp.mCurY, (int) (innerLeft + innerWidth + 2), mScanHelp.mCurY + scanDrawableHeight);
            innerDrawable.draw(canvas);
        }
    }

    public boolean isAnimating() {
        return mScanHelp != null && mScanHelp.isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mDirty = true;
        if (bounds != null) {
            // The size of the bounds is not used; both dimensions are fixed dip values converted
            // to pixels.
            drawableWidth = MiscUtil.getDimensionPixelFromDip(400f);
            drawableHeight = MiscUtil.getDimensionPixelFromDip(42f);
        }
    }

    /**
     * Start the scanning animation
     */
    public void startAnimation() {

        if (Build.VERSION.SDK_INT < 18) {
            return;
        }

        // A running sweep is not restarted; a finished ScanHelp is still present but not running,
        // so a new one replaces it.
        if (mScanHelp == null || !mScanHelp.isRunning()) {

            float startY = 0;
            // The bounds height is read once here, so later bounds changes do not alter the range
            // of a sweep already in progress.
            float endY = getBounds().height();
            int scanDrawableHeight = drawableHeight;

            // Both ends shift up by the line height: a 500 px bounds height and a 126 px line give
            // -126 to 374, so the line enters from above the top and its bottom edge ends on the
            // bottom edge.
            startY = startY - scanDrawableHeight;
            endY = endY - scanDrawableHeight;

            mScanHelp = new ScanHelp(startY, endY);
            mScanHelp.startAnimation();

            // Forces a first draw so the line appears before the first animator update.
            invalidateSelf();
        }
    }

    /**
     * 暂停或中止动画
     */
    public void stopAnimation() {

        if (Build.VERSION.SDK_INT < 18) {
            return;
        }

        if (mScanHelp != null) {
            mScanHelp.stopAnimation();
            // Clearing the reference makes isAnimating report false and lets the next
            // startAnimation build a new sweep.
            mScanHelp = null;
        }
    }

    private class ScanHelp {
        /**
         * Length of one sweep in milliseconds.
         */
        public static final long DURATION = 2000;

        /**
         * The X range is fixed at zero, so mCurX stays 0 and draw uses only mCurY.
         */
        public final float startX;
        public final float startY;
        public final float endX;
        public final float endY;
        public final Interpolator interpolator;
        public int mCurX;
        public int mCurY;

        public ValueAnimator valueAnimator;

        private ScanHelp(float startY, float endY) {
            this.startX = 0;
            this.endX = 0;
            this.startY = startY;
            this.endY = endY;
            this.interpolator = new LinearInterpolator();
        }

        private void startAnimation() {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setInterpolator(interpolator);
            valueAnimator.setDuration(DURATION);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame maps the animated fraction to a position and asks for a redraw,
                    // which is what moves the line.
                    ScanHelp.this.update((Float) animation.getAnimatedValue());
                    ScanDrawable.this.invalidateSelf();
                }
            });
            valueAnimator.start();
        }

        private void stopAnimation() {
            if (valueAnimator != null) {
                valueAnimator.cancel();
                valueAnimator = null;
            }
        }

        private boolean isRunning() {
            return valueAnimator != null && valueAnimator.isRunning();
        }

        private void update(float f) {
            // Linear interpolation truncated to int: with startY -126, endY 374 and f 0.5, mCurY
            // is 124.
            mCurX = (int) ((endX - startX) * f + startX);
            mCurY = (int) ((endY - startY) * f + startY);
        }
    }
}
