/*
 * Draws the player's progress bar from up to three drawables stacked left-aligned: the background
 * at full width, the buffered part, then the played part on top. Each part's width is its value
 * over the maximum times the bar width. The size given to setDrawable drives both measuring and
 * drawing. When that size is 0, the view's own size minus padding is used. Values are clamped to
 * the range 0 to max when set, and max is at least 1, so the division never divides by zero.
 */
package com.yunos.tv.media.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The controller's progress bar: a background, the played part and the buffered (second) part,
 * drawn as a bar of the given width and height, with values from 0 to the maximum. Keys and
 * touches go to the listeners that the controller sets on it while it is seekable.
 */
public class SeekBar extends View {
    private Drawable mBackground;
    private Drawable mProgressDrawable;
    private Drawable mSecondDrawable;
    private int mBarWidth;
    private int mBarHeight;
    /**
     * Defaults to 100, so values read as percent until setMaxValue is called.
     */
    private int mMaxValue = 100;
    private int mProgress;
    private int mSecProgress;
    /**
     * Stored together with focusability. Only a seekable bar can take focus.
     */
    private boolean mSeekable;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The bar's drawables (the second one may be null: no buffered part) and its size in pixels.
     */
    public void setDrawable(BitmapDrawable background, Drawable progress, BitmapDrawable second, int width, int height) {
        mBackground = background;
        mProgressDrawable = progress;
        mSecondDrawable = second;
        mBarWidth = width;
        mBarHeight = height;
        // Both are needed: a new size needs a new measure, and new drawables need a redraw.
        requestLayout();
        invalidate();
    }

    public void setMaxValue(int max) {
        // For example, setMaxValue(0) stores 1.
        mMaxValue = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // For example, with max 100, setProgress(150) stores 100 and setProgress(-5) stores 0.
        mProgress = Math.max(0, Math.min(mMaxValue, progress));
        invalidate();
    }

    public void setSecProgress(int progress) {
        mSecProgress = Math.max(0, Math.min(mMaxValue, progress));
        invalidate();
    }

    public void setSeekable(boolean seekable) {
        mSeekable = seekable;
        setFocusable(seekable);
    }

    private int barWidth() {
        // With no explicit width, the view's measured width minus padding is used.
        return mBarWidth > 0 ? mBarWidth : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * The x of the end of the played part, from the bar's left edge.
     */
    public int getProgressWidth() {
        // The long product avoids overflow when progress is large: 1920 times 2,000,000 exceeds
        // the int range. For example, width 400, progress 25 and max 100 give 100.
        return (int) ((long) barWidth() * mProgress / mMaxValue);
    }

    /**
     * Half the bar's height: the radius of its rounded end.
     */
    public int getProgressRadius() {
        // Uses only the explicit height. It is 0 when setDrawable was not called.
        return mBarHeight / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mBarWidth > 0 ? mBarWidth + getPaddingLeft() + getPaddingRight() : getSuggestedMinimumWidth();
        int h = mBarHeight > 0 ? mBarHeight + getPaddingTop() + getPaddingBottom() : getSuggestedMinimumHeight();
        // resolveSize lets an exact or at-most parent spec override the wanted size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int height = mBarHeight > 0 ? mBarHeight : getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the bar vertically, so extra view height is split above and below.
        int top = (getHeight() - height) / 2;
        int width = barWidth();
        drawPart(canvas, mBackground, left, top, width, height);
        if (mSecondDrawable != null) {
            drawPart(canvas, mSecondDrawable, left, top, (int) ((long) width * mSecProgress / mMaxValue), height);
        }
        drawPart(canvas, mProgressDrawable, left, top, getProgressWidth(), height);
    }

    private static void drawPart(Canvas canvas, Drawable d, int left, int top, int width, int height) {
        // A zero width, as at progress 0, draws nothing rather than a zero-sized drawable.
        if (d == null || width <= 0 || height <= 0) {
            return;
        }
        d.setBounds(left, top, left + width, top + height);
        d.draw(canvas);
    }
}
