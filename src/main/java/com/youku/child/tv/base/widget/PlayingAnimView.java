/*
 * Draws a bar-style "now playing" animation that redraws itself every frame. onDraw picks the bar
 * colour from the view's current drawable state, sets each bar's height from a sine of the clock,
 * and then schedules the next frame. The drawable state comes from the parent, and
 * drawableStateChanged forces a redraw so a new focus or selection colour shows at once.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" mark of a list item: three bars that rise and fall while the view is shown.
 * Their colour follows the item's state (focused, selected) through a colour state list.
 */
public class PlayingAnimView extends View {

    /**
     * The drawn width is split into 2 * BAR_COUNT - 1 equal slots, with bars in the even slots and
     * gaps in the odd ones.
     */
    public static final int BAR_COUNT = 3;
    /** One rise and fall of a bar. */
    public static final long PERIOD = 900L;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ColorStateList colorStateList;

    public PlayingAnimView(Context context) {
        this(context, null);
    }

    public PlayingAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view copies its parent's drawable state, so the focus and selection of the list item
        // decide which colour getDrawableState picks.
        setDuplicateParentStateEnabled(true);
    }

    public void setColorStateListResource(int resId) {
        colorStateList = getResources().getColorStateList(resId);
        invalidate();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Returning here also skips scheduling the next frame, so the animation pauses until
        // something else invalidates the view.
        if (width <= 0 || height <= 0) {
            return;
        }
        paint.setColor(colorStateList != null
                ? colorStateList.getColorForState(getDrawableState(), colorStateList.getDefaultColor())
                : Color.WHITE);
        // For example, a drawn width of 50 gives barWidth 10, and the bars start at 0, 20 and 40
        // past the left padding.
        float barWidth = width / (BAR_COUNT * 2f - 1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar runs a third of a period behind the one before it.
            double phase = ((now + i * PERIOD / BAR_COUNT) % PERIOD) / (double) PERIOD;
            // The level runs from 0.3 at phase 0, through 1.0 at phase 0.5, and back toward 0.3,
            // so a bar never falls below 30% of the height.
            float level = 0.3f + 0.7f * (float) Math.abs(Math.sin(Math.PI * phase));
            float left = getPaddingLeft() + i * 2 * barWidth;
            float bottom = getPaddingTop() + height;
            // Bars grow upward from the bottom of the padded area.
            canvas.drawRect(left, bottom - height * level, left + barWidth, bottom, paint);
        }
        // Each drawn frame asks for the next one, and the loop stops once the view itself is not
        // VISIBLE or it is detached from its window.
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            postInvalidateOnAnimation();
        }
    }
}
