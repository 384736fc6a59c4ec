/*
 * Draws a horizontal progress bar from three stretched drawables and a filled circle, and turns
 * touch drags into progress when dragging is enabled. The track is inset on both sides by the
 * thumb radius (half the inner height), so the thumb never leaves the view at 0 or at the maximum.
 * getTrackWidth and getRadiusInset feed both onDraw and onTouchEvent, so drawing and touch map
 * positions the same way. Every setter redraws through invalidate.
 */
package com.youku.child.tv.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's progress bar: the track, the buffered part and the played part drawn from three
 * images, with a round thumb at the end of the played part. The keys are handled by the media
 * controller; dragging by touch moves the progress when enabled.
 */
public class SeekBar extends View {

    /**
     * The setters keep progress and secProgress within 0..maxValue, and keep maxValue at least 1
     * so the divisions in onDraw and onTouchEvent never divide by zero.
     */
    public int maxValue = 100;
    public int progress = 0;
    public int secProgress = 0;
    public boolean dragEnabled = false;

    public Drawable backgroundDrawable;
    public Drawable progressDrawable;
    public Drawable secondDrawable;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint.setColor(Color.WHITE);
    }

    /** The track, played and buffered images; a thumb colour other than 0 replaces white. */
    public void setDrawable(BitmapDrawable background, BitmapDrawable played, BitmapDrawable buffered, int thumbColor) {
        backgroundDrawable = background;
        progressDrawable = played;
        secondDrawable = buffered;
        // A colour of 0 leaves the current colour, which is white from the constructor or an
        // earlier colour.
        if (thumbColor != 0) {
            thumbPaint.setColor(thumbColor);
        }
        invalidate();
    }

    public void setMaxValue(int max) {
        maxValue = Math.max(1, max);
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        progress = Math.max(0, Math.min(maxValue, value));
        invalidate();
    }

    public void setSecProgress(int value) {
        secProgress = Math.max(0, Math.min(maxValue, value));
        invalidate();
    }

    /** The thumb is as high as the bar. */
    public int getProgressRadius() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    /** Where the played part ends, from the left edge of the view. */
    public int getProgressWidth() {
        // Worked example: a 200x20 view without padding has radius 10 and track width 180, so
        // progress 50 of 100 gives 10 + 180*50/100 = 100. The long cast keeps track width times
        // progress from overflowing int.
        return getPaddingLeft() + getRadiusInset() + (int) ((long) getTrackWidth() * progress / maxValue);
    }

    public final int getRadiusInset() {
        return getProgressRadius();
    }

    public final int getTrackWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * getRadiusInset());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft() + getRadiusInset();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int width = getTrackWidth();
        // Parts are drawn back to front: track, then buffered part, then played part, then the
        // thumb centred on the played end, so each layer covers the one before.
        drawPart(canvas, backgroundDrawable, left, top, left + width, bottom);
        drawPart(canvas, secondDrawable, left, top, left + (int) ((long) width * secProgress / maxValue), bottom);
        int end = left + (int) ((long) width * progress / maxValue);
        drawPart(canvas, progressDrawable, left, top, end, bottom);
        canvas.drawCircle(end, (top + bottom) / 2f, getProgressRadius(), thumbPaint);
    }

    public final void drawPart(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom) {
        // An empty part, whose right edge is not past its left edge (such as progress 0), is
        // skipped rather than drawn with zero width.
        if (drawable != null && right > left) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int width = getTrackWidth();
            if (width > 0) {
                // x is measured from the start of the track, the same inset onDraw uses.
                // setProgress clamps, so touches left of the track give 0 and touches right of it
                // give maxValue. Example: track 180, inset 10, touch at x 100 gives
                // (100-10)*100/180 = 50.
                float x = event.getX() - getPaddingLeft() - getRadiusInset();
                setProgress((int) (x * maxValue / width));
            }
            // Consuming DOWN is needed to receive the MOVE events that follow.
            return true;
        }
        // UP ends the drag and is consumed without further work; other actions go to View's
        // default handling.
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}
