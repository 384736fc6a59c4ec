/*
 * Draws a ring around the TextView's text and animates it with a Runnable that reposts itself.
 * start cancels any pending step, resets progress to its starting end and posts progressTask. Each
 * run of the task moves progress by one, reports it, redraws and reposts after timeMillis / 100
 * ms, until progress leaves 0..100. onDraw reads progress to size the arc. stop, or detaching from
 * the window, removes the pending step.
 */
package com.youku.child.tv.app.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text in a ring that fills up (COUNT) or empties (COUNT_BACK) over a set time, in 100 steps.
 * A listener hears each step with the progress in percent.
 */
public class CircleTextProgressbar extends TextView {

    public enum ProgressType {
        COUNT,
        COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    public int outLineColor = Color.TRANSPARENT;
    public int outLineWidth = 0;
    public int progressColor = Color.WHITE;
    public int progressLineWidth = 4;
    public ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * This is the full run time. Each of the 100 steps waits timeMillis / 100 ms, so 3000 gives 30
     * ms steps, and any value under 100 gives 0 ms steps.
     */
    public long timeMillis = 3000L;
    /**
     * The percent of the ring that is drawn, kept within 0..100 once a run ends.
     */
    public int progress = 100;
    public int listenerWhat;
    public OnCountdownProgressListener countdownListener;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Removing itself first means only one step stays pending, even if the task was posted
            // twice.
            removeCallbacks(this);
            progress += progressType == ProgressType.COUNT ? 1 : -1;
            // With COUNT_BACK, the runs report 99 down to 0. The next run reaches -1, clamps back
            // to 0 and posts nothing more, which ends the run.
            if (progress >= 0 && progress <= 100) {
                if (countdownListener != null) {
                    countdownListener.onProgress(listenerWhat, progress);
                }
                invalidate();
                postDelayed(this, timeMillis / 100);
            } else {
                progress = Math.max(0, Math.min(100, progress));
            }
        }
    };

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    public void setOutLineWidth(int width) {
        outLineWidth = width;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
        invalidate();
    }

    /**
     * Changing the type moves progress to the new type's starting value.
     */
    public void setProgressType(ProgressType type) {
        progressType = type;
        resetProgress();
        invalidate();
    }

    /**
     * The new time is read when each step is posted, so it also applies to a run already going.
     */
    public void setTimeMillis(long millis) {
        timeMillis = millis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        listenerWhat = what;
        countdownListener = listener;
    }

    public final void resetProgress() {
        progress = progressType == ProgressType.COUNT ? 0 : 100;
    }

    /** Starts from the beginning. */
    public void start() {
        stop();
        resetProgress();
        // The first step comes after one interval, so the starting value itself is never reported
        // to the listener.
        postDelayed(progressTask, timeMillis / 100);
    }

    public void stop() {
        removeCallbacks(progressTask);
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The ring fits the smaller side and is centred. Insetting by half the wider stroke keeps
        // the stroke inside the view: 200x100 with stroke 4 gives bounds 52,2 to 148,98.
        float size = Math.min(getWidth(), getHeight());
        float inset = Math.max(outLineWidth, progressLineWidth) / 2f;
        arcBounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        paint.setStyle(Paint.Style.STROKE);
        if (outLineWidth > 0) {
            paint.setColor(outLineColor);
            paint.setStrokeWidth(outLineWidth);
            canvas.drawOval(arcBounds, paint);
        }
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressLineWidth);
        // The arc starts at the top (-90 degrees) and sweeps clockwise by progress percent of 360,
        // so 25 gives 90 degrees.
        canvas.drawArc(arcBounds, -90, 360 * progress / 100f, false, paint);
        // The text is drawn last, on top of the ring.
        super.onDraw(canvas);
    }
}
