/*
 * Image view that clips onDraw to a rounded rectangle the size of the view, while rounding is on
 * and the radius is positive. Both setters store their value and redraw. The path and rect are
 * reused fields, so drawing a frame allocates nothing new.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that clips its image to rounded corners while setNeedHandleRoundImage is on.
 */
public class RoundImageView extends ImageView {

    public boolean mNeedHandleRoundImage = false;
    public float mCornerRadius = 0;
    public final Path mClipPath = new Path();
    public final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedHandleRoundImage(boolean need) {
        mNeedHandleRoundImage = need;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With rounding off or a radius of 0, the image draws unclipped.
        if (mNeedHandleRoundImage && mCornerRadius > 0) {
            // The clip is rebuilt every frame from the current size, so a resize needs no extra
            // call; for example, 200 x 100 with radius 12 rounds each corner by 12 px.
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            // Saving and restoring to the returned count keeps the clip from affecting anything
            // drawn after onDraw.
            int save = canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
