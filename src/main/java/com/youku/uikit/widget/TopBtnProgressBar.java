/*
 * Draws a pill-shaped horizontal progress bar: a background over the full width, then a
 * progress-coloured bar from the left edge whose width is the stored fraction of the view width.
 * setProgress turns a count pair into that fraction and redraws only when it changes.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.uikit.R;

public class TopBtnProgressBar extends View {
    public static final String TAG = "TopBtnProgressBar";

    public Paint backgroundPaint, progressPaint;

    /**
     * Filled fraction from 0 to 1. It starts at 0, so only the background shows.
     */
    public float progress;

    public TopBtnProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public TopBtnProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(resourceKit.getColor(R.color.white_opt30));

        progressPaint = new Paint();
        progressPaint.setColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        drawBars(canvas);
        canvas.restore();
    }

    public final void drawBars(Canvas canvas) {
        // The corner radius is half the height, giving round ends. getHeight()/2 is integer
        // division, so a 9px height gives a radius of 4.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), getHeight() / 2, getHeight() / 2, backgroundPaint);
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress, getHeight()), getHeight() / 2, getHeight() / 2, progressPaint);
    }

    public void setProgress(int progressCount, int totalCount) {
        // A total of zero or less, or a count above the total, is ignored and the previous
        // progress is kept. For example, 3 of 4 gives 0.75, and the bar spans three quarters of
        // the width.
        if (totalCount <= 0 || progressCount > totalCount)
            return;
        float temp = progressCount * 1.0f / totalCount;
        // Skips the redraw when the fraction is unchanged.
        if (progress != temp) {
            progress = temp;
            invalidate();
        }
    }
}
