/*
 * Draws one frame of the loading animation for a given elapsed time. There are two 270-degree arcs
 * with the same stroke: the outer one turns clockwise, and the inner one, at 0.6 of its radius,
 * turns counter-clockwise. Each completes a turn every DURATION ms. Size, stroke width and colours
 * come from the Builder, which scales by screen density; LoadingDrawable supplies the bounds and
 * the time.
 */
package com.youku.passport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the built-in loading animation: two arcs that turn round the centre in opposite
 * directions, one turn every DURATION milliseconds.
 */
public class TwinRotationRenderer {
    public static final long DURATION = 1200L;

    public final int mSize;
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private TwinRotationRenderer(Builder builder) {
        mSize = builder.mSize;
        mOuterPaint.setStyle(Paint.Style.STROKE);
        mOuterPaint.setStrokeCap(Paint.Cap.ROUND);
        mOuterPaint.setStrokeWidth(builder.mStrokeWidth);
        mOuterPaint.setColor(builder.mOuterColor);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setStrokeCap(Paint.Cap.ROUND);
        mInnerPaint.setStrokeWidth(builder.mStrokeWidth);
        mInnerPaint.setColor(builder.mInnerColor);
    }

    public void draw(Canvas canvas, Rect bounds, long elapsed) {
        // Elapsed time modulo DURATION gives progress in [0, 1). For example, 1500 ms gives 300 /
        // 1200 = 0.25, a start angle of 90 degrees for the outer arc and -90 for the inner one.
        float progress = (elapsed % DURATION) / (float) DURATION;
        float stroke = mOuterPaint.getStrokeWidth();
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Taking off the full stroke width keeps the round-capped stroke inside the square. For
        // example, 112-pixel bounds with an 8-pixel stroke give an outer radius of 48.
        float outer = size / 2f - stroke;
        mRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
        canvas.drawArc(mRect, progress * 360f, 270f, false, mOuterPaint);
        float inner = outer * 0.6f;
        mRect.set(cx - inner, cy - inner, cx + inner, cy + inner);
        canvas.drawArc(mRect, -progress * 360f, 270f, false, mInnerPaint);
    }

    public void setAlpha(int alpha) {
        mOuterPaint.setAlpha(alpha);
        mInnerPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter filter) {
        mOuterPaint.setColorFilter(filter);
        mInnerPaint.setColorFilter(filter);
    }

    public static class Builder {
        private final int mSize;
        private final float mStrokeWidth;
        /**
         * These defaults are the only colours, since the builder has no setters for them.
         */
        private int mOuterColor = 0xFFFFFFFF;
        private int mInnerColor = 0xFF2DB0FF;

        public Builder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // A 56 dp square and 4 dp strokes, in pixels. At density 2 that is 112 and 8.
            mSize = (int) (56 * density);
            mStrokeWidth = 4 * density;
        }

        public TwinRotationRenderer build() {
            return new TwinRotationRenderer(this);
        }
    }
}
