/*
 * Draws one field of a PIN display as a frame, with a filled dot on top of whatever text the
 * TextView draws. The two flags, written and error, are changed through setters that redraw only
 * on a real change. onDraw then picks a white or red colour and draws the frame, plus the dot when
 * the field is written.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One field of the PIN display: it shows a dot once its digit is typed, never the digit itself,
 * and its frame turns red while the entered PIN is marked wrong.
 */
public class PointTextView extends TextView {

    /**
     * Set when this field's digit has been typed; it decides whether the dot is drawn.
     */
    public boolean mWrite = false;
    public boolean mIsError = false;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWrite(boolean write) {
        if (mWrite != write) {
            mWrite = write;
            invalidate();
        }
    }

    public boolean getWrite() {
        return mWrite;
    }

    public void setIsError(boolean isError) {
        if (mIsError != isError) {
            mIsError = isError;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = mIsError ? Color.RED : Color.WHITE;
        // The stroke scales with the height but is at least 2 px; for example, a height of 90
        // gives 3 and a height of 30 gives 2.
        float stroke = Math.max(2f, getHeight() / 30f);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // The rectangle is inset by half the stroke so the whole line stays inside the view's
        // bounds.
        canvas.drawRect(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2, mPaint);
        if (mWrite) {
            mPaint.setStyle(Paint.Style.FILL);
            // The dot is centred, with a radius of an eighth of the shorter side; for example, an
            // 80 x 100 field gets a radius of 10.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 8f, mPaint);
        }
    }
}
