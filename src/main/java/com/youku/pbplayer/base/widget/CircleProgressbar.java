/*
 * A TextView that draws a ring over its text, with a sweep that grows with mProgress. Progress
 * outside 0..100 is clamped only when drawn. progressChangeTask is a ProgressTicker built with
 * this view. The public fields are the state it and the listener can work with, and onDraw only
 * reads them.
 */
package com.youku.pbplayer.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.countdown.ProgressTicker;

/**
 * A round countdown: the text in the middle tells the count, and a ring around it fills with the
 * progress (0 to 100), counted up or down by its ticker over mTimeMillis.
 */
public class CircleProgressbar extends TextView {

    /** Whether the progress counts up from 0 or down from 100. */
    public enum ProgressType {
        COUNT,
        COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int progress);
    }

    public ProgressType mProgressType = ProgressType.COUNT_BACK;
    /**
     * Starts full, to match the default COUNT_BACK.
     */
    public int mProgress = 100;
    /**
     * Length of the whole countdown in milliseconds.
     */
    public long mTimeMillis = 3000;
    public boolean mIsRunning;
    public OnCountdownProgressListener mCountdownProgressListener;
    public Runnable progressChangeTask = new ProgressTicker(this);

    public int mProgressLineWidth = 8;
    public int mProgressLineColor = 0xFF00A0FF;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF mArcRect = new RectF();

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /** Keeps a progress within 0..100. */
    public int validateProgress(int progress) {
        if (progress > 100) {
            return 100;
        }
        return progress < 0 ? 0 : progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        // Inset by half the line width so the stroke, which is centred on the arc, stays inside
        // the view. For example, a 100-pixel square with an 8-pixel line gives a rect from 4 to
        // 96.
        float half = mProgressLineWidth / 2f;
        mArcRect.set(half, half, size - half, size - half);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setColor(mProgressLineColor);
        // Starts at -90 degrees, the top, and sweeps clockwise. Progress 25 gives 360 * 25 / 100 =
        // 90 degrees, a quarter ring.
        canvas.drawArc(mArcRect, -90, 360f * validateProgress(mProgress) / 100, false, mPaint);
    }
}
