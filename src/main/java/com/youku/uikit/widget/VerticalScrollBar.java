/*
 * Draws a vertical scroll bar: a rounded track filling the view and a thumb whose top follows a
 * progress value kept in thousandths (0–1000). Paints, thumb height and the Scroller are created
 * only once a RaptorContext is supplied, through the RaptorContext constructor or initContext.
 * onLayout takes the sizes used for drawing. animateToPercent changes the position, either jumping
 * at once or starting the Scroller, which onDraw advances on each frame until it finishes.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.R;

/*
 *竖直方向的滚动条
 */
public class VerticalScrollBar extends View {
    public Paint trackPaint, thumbPaint;
    public RaptorContext raptorContext;

    public float viewHeight, viewWidth, trackWidth, trackRadius, thumbHeight, thumbRadius;
    public Scroller scroller;

    /**
     * Position in thousandths; a percent of 0.25 is stored as 250.
     */
    public int progressPercent;

    public VerticalScrollBar(RaptorContext context) {
        super(context.getContext());
        initContext(context);
    }

    public VerticalScrollBar(Context context) {
        super(context);
    }

    public VerticalScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing while raptorContext is null, so initContext sets that field before calling
     * here.
     */
    public final void initResources(final Context context) {

        if (raptorContext == null) {
            return;
        }

        scroller = new Scroller(context, new LinearInterpolator());

        thumbPaint = new Paint();
        thumbPaint.setColor(raptorContext.getResourceKit().getColor(R.color.scrollbar_default));
        // Default thumb height is 148dp; setThumbHeight replaces it with a pixel value.
        thumbHeight = raptorContext.getResourceKit().dpToPixel(148.0f);

        trackPaint = new Paint();
        trackPaint.setColor(raptorContext.getResourceKit().getColor(R.color.white_opt20));

    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void initContext(RaptorContext context) {
        raptorContext = context;
        initResources(context.getContext());
    }

    @Override
    public void onDraw(Canvas canvas) {
        int saved = canvas.save();
        drawScrollBar(canvas);
        canvas.restoreToCount(saved);
        // While the Scroller runs, each frame moves the position on, and advanceScroll
        // invalidates, which schedules the next frame.
        if (scroller != null && !scroller.isFinished()) {
            advanceScroll();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The track is as wide as the view, and both radii are half the width, so the track and
        // thumb have fully round ends.
        viewWidth = getWidth();
        trackWidth = viewWidth;
        viewHeight = getHeight();

        thumbRadius = viewWidth / 2.0f;
        trackRadius = trackWidth / 2.0f;
    }

    public void onScrollPercentChanged(float percent) {
        // A duration of 0 jumps straight to the new position without the Scroller.
        animateToPercent(percent, 0);
    }

    public void setScrollerBarColor(@ColorRes int colorRes) {
        if (thumbPaint != null && raptorContext != null) {
            // The colour applies only once the paints and the context exist.
            thumbPaint.setColor(raptorContext.getResourceKit().getColor(colorRes));
            invalidate();
        }
    }

    public void setThumbHeight(int height) {
        // No invalidate here; the new height shows on the next draw.
        thumbHeight = height;
    }

    public final void drawScrollBar(Canvas canvas) {
        // trackWidth equals viewWidth, so the side offset is 0 and the track spans the whole view.
        RectF rectF = new RectF((viewWidth - trackWidth) / 2, 0, viewWidth - (viewWidth - trackWidth) / 2, viewHeight);
        canvas.drawRoundRect(rectF, trackRadius, trackRadius, trackPaint);//轨道

        // The thumb moves through the space left below it. For example, with viewHeight 600,
        // thumbHeight 148 and progressPercent 500, top = 452 × 500 / 1000 = 226. At 1000 the
        // thumb's bottom meets the view's bottom.
        float top = ((viewHeight - thumbHeight) * progressPercent / 1000);
        rectF = new RectF(0, top, viewWidth, top + thumbHeight);
        canvas.drawRoundRect(rectF, thumbRadius, thumbRadius, thumbPaint);//滑块
    }

    public final void animateToPercent(float percent, int duration) {
        int start = progressPercent;
        // The cast truncates, so 0.3337 becomes 333. An unchanged value returns early.
        int newValue = (int) (percent * 1000);

        if (start == newValue) {
            return;
        }

        if (duration > 0) {
            // The Scroller's x runs from the old to the new thousandths over duration ms; y is
            // unused.
            scroller.startScroll(start, 0, newValue - start, 0, duration);
            advanceScroll();
        } else {
            progressPercent = newValue;
            invalidate();
        }
    }

    public final void advanceScroll() {
        // computeScrollOffset returns false once the Scroller finishes, which ends the redraw
        // loop.
        if (scroller != null && scroller.computeScrollOffset()) {
            if (progressPercent != scroller.getCurrX()) {
                progressPercent = scroller.getCurrX();
            }
            invalidate();
        }
    }

}
