/*
 * Draws a rounded body and an arrow behind the FrameLayout's children, and fills both with one
 * horizontal gradient. The setters store a shape field and redraw. A change of arrow height or
 * direction goes through updateArrowPadding, which puts padding only on the arrow's side so the
 * children stay inside the body. onDraw works out the body rectangle from that padding, and
 * addArrow then draws the arrow outward into the padded strip. Because the body comes from
 * padding, any padding a caller sets directly is replaced on the next arrow update.
 */
package com.youku.uikit.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A speech bubble: its children on a rounded body with an arrow on one side, filled with a colour
 * gradient. The side with the arrow gets extra padding for it.
 */
public class BubbleLayout extends FrameLayout {

    public int mArrowWidth;
    public int mArrowHeight;
    public int mCornersRadius;
    /**
     * Offset in pixels along the arrow's side; with mArrowPositionFromEnd it is measured back from
     * the end of the side to the far end of the base.
     */
    public int mArrowPosition;
    public boolean mArrowPositionFromEnd;
    public BubbleConst.ArrowDirection mArrowDirection = BubbleConst.ArrowDirection.BOTTOM;
    public BubbleConst.ArrowShape mArrowShape = BubbleConst.ArrowShape.TRIANGLE;
    public int mStartColor = Color.WHITE;
    public int mEndColor = Color.WHITE;

    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path mPath = new Path();
    public final RectF mBodyRect = new RectF();

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, so without this call the bubble body and arrow
        // would never be painted.
        setWillNotDraw(false);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown string; if only the second
     * string is bad, the start colour has already been changed.
     */
    public void setBubbleColor(String startColor, String endColor) {
        mStartColor = Color.parseColor(startColor);
        mEndColor = Color.parseColor(endColor);
        invalidate();
    }

    /**
     * Width changes only the drawing and not the padding, so a redraw is enough; height and
     * direction also need a new layout.
     */
    public void setArrowWidth(int arrowWidth) {
        mArrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(int arrowHeight) {
        mArrowHeight = arrowHeight;
        updateArrowPadding();
    }

    public void setCornersRadius(int radius) {
        mCornersRadius = radius;
        invalidate();
    }

    public void setArrowDirection(BubbleConst.ArrowDirection direction) {
        mArrowDirection = direction;
        updateArrowPadding();
    }

    public void setArrowShape(BubbleConst.ArrowShape shape) {
        mArrowShape = shape;
        invalidate();
    }

    /**
     * The distance of the arrow's base from the start of its side, or from the end when fromEnd.
     */
    public void setArrowPosition(int position, boolean fromEnd) {
        mArrowPosition = position;
        mArrowPositionFromEnd = fromEnd;
        invalidate();
    }

    /**
     * The arrow's side gets padding equal to the arrow height and the other three sides get 0. A
     * new layout is requested because the space left for the children changes.
     */
    public void updateArrowPadding() {
        setPadding(mArrowDirection == BubbleConst.ArrowDirection.LEFT ? mArrowHeight : 0,
                mArrowDirection == BubbleConst.ArrowDirection.TOP ? mArrowHeight : 0,
                mArrowDirection == BubbleConst.ArrowDirection.RIGHT ? mArrowHeight : 0,
                mArrowDirection == BubbleConst.ArrowDirection.BOTTOM ? mArrowHeight : 0);
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before the first layout the size is 0, and there is nothing to draw.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The body is the view minus padding, so the strip reserved by updateArrowPadding stays
        // empty for the arrow.
        mBodyRect.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        mPath.reset();
        // The radius is limited to half the shorter side, e.g. a 200x40 body with radius 30 gets
        // min(30, 20) = 20, which makes the short ends full semicircles instead of overlapping
        // arcs.
        float radius = Math.min(mCornersRadius, Math.min(mBodyRect.width(), mBodyRect.height()) / 2f);
        mPath.addRoundRect(mBodyRect, radius, radius, Path.Direction.CW);
        addArrow(mPath);
        // The gradient always runs from x=0 to the full width, whatever the arrow's side, and
        // CLAMP holds the end colours beyond it; a new shader is made on each draw so size changes
        // are picked up.
        mPaint.setShader(new LinearGradient(0, 0, width, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }

    /**
     * Adds the arrow outside the body on the arrow's side.
     */
    public void addArrow(Path path) {
        // A zero or negative width or height means no arrow; the body alone is drawn.
        if (mArrowWidth <= 0 || mArrowHeight <= 0) {
            return;
        }
        boolean horizontalSide = mArrowDirection == BubbleConst.ArrowDirection.TOP
                || mArrowDirection == BubbleConst.ArrowDirection.BOTTOM;
        float sideStart = horizontalSide ? mBodyRect.left : mBodyRect.top;
        float sideEnd = horizontalSide ? mBodyRect.right : mBodyRect.bottom;
        // Example on a side from 0 to 300 with width 20 and position 30: from the start the base
        // is 30..50 and the tip 40; from the end the base is 300-30-20 = 250..270.
        float baseStart = mArrowPositionFromEnd ? sideEnd - mArrowPosition - mArrowWidth : sideStart + mArrowPosition;
        float baseEnd = baseStart + mArrowWidth;
        float tip = (baseStart + baseEnd) / 2f;
        // The half shapes put the tip straight out from one end of the base, which gives a right
        // triangle instead of an isosceles one.
        if (mArrowShape == BubbleConst.ArrowShape.LEFT_HALF) {
            tip = baseStart;
        } else if (mArrowShape == BubbleConst.ArrowShape.RIGHT_HALF) {
            tip = baseEnd;
        }
        float edge;
        float out;
        // The base sits on the body's edge and the tip lies mArrowHeight beyond it, inside the
        // padded strip: outward is minus for TOP and LEFT, plus for RIGHT and BOTTOM.
        switch (mArrowDirection) {
            case TOP:
                edge = mBodyRect.top;
                out = edge - mArrowHeight;
                break;
            case LEFT:
                edge = mBodyRect.left;
                out = edge - mArrowHeight;
                break;
            case RIGHT:
                edge = mBodyRect.right;
                out = edge + mArrowHeight;
                break;
            case BOTTOM:
            default:
                edge = mBodyRect.bottom;
                out = edge + mArrowHeight;
                break;
        }
        // The arrow is built as its own closed path and added to the body path, so a single
        // drawPath fills both with the same gradient.
        Path arrow = new Path();
        if (horizontalSide) {
            arrow.moveTo(baseStart, edge);
            arrow.lineTo(tip, out);
            arrow.lineTo(baseEnd, edge);
        } else {
            arrow.moveTo(edge, baseStart);
            arrow.lineTo(out, tip);
            arrow.lineTo(edge, baseEnd);
        }
        arrow.close();
        path.addPath(arrow);
    }
}
