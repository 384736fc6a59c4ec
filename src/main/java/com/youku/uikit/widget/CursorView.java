/*
 * Draws a horizontal row of round dot indicators centred in the view, with one dot in a second
 * colour to mark the current position. When built from a RaptorContext, dot diameter and gap start
 * from dp values converted by ResourceKit. The setters only store values and call invalidate, and
 * onDraw lays out the dots from count, index, size and interval.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;

/**
 * 光标打底
 */
public class CursorView extends View {

    public RaptorContext context;
    public Paint normalPaint;//正常光标画笔
    public Paint selectedPaint;//当前光标画笔
    /**
     * count is the number of dots; index is 1-based, so index 1 marks the first dot.
     */
    public int count;
    public int index;
    public int size;
    public int interval;

    public CursorView(RaptorContext context) {
        super(context.getContext());
        initContext(context);
    }

    public final void initPaints() {
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);//抗锯齿

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);

        ResourceKit resourceKit = context.getResourceKit();
        // size is the dot diameter and interval the gap between neighbouring dots, both in pixels.
        size = resourceKit.dpToPixel(6.67f);
        interval = resourceKit.dpToPixel(10.0f);

        setFocusable(false);
    }

    public void initContext(RaptorContext context) {
        this.context = context;
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn for index 0 or below, for a single dot, or when index is past the last
        // dot.
        if (index <= 0 || count <= 1 || index > count) {
            return;
        }

        int width = getMeasuredWidth();

        float x = size / 2f;
        // Start at the first centre, then shift by half the unused width. Example: width 300, size
        // 10, interval 10, count 3 gives a 50-pixel row, so x = 5 + 125 = 130 and the centres fall
        // at 130, 150 and 170.
        x += (width - size * count - (count - 1) * interval) / 2f;
        float y = getMeasuredHeight() / 2f;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, size / 2f, i == index - 1 ? selectedPaint : normalPaint);
            x += size + interval;
        }
    }

    /**
     * 设置光标颜色
     */
    public void setCursorColor(int normal, int selected) {
        // context is null only with the plain Context constructors, which never create the paints,
        // so the setters do nothing on such a view.
        if (context == null) {
            return;
        }

        normalPaint.setColor(normal);
        selectedPaint.setColor(selected);
        invalidate();
    }

    /**
     * 设置光标
     */
    public void setCursorIndex(int count, int index) {
        if (context == null) {
            return;
        }

        // Stores the pair when index changes, or when only count changes and index still fits.
        // Example: from (5, 2), the call (3, 2) is stored but (1, 2) is ignored.
        if ((index <= count && this.count != count) || this.index != index) {
            this.count = count;
            this.index = index;
        }

        invalidate();
    }

    /**
     * 设置光标间隔
     */
    public void setCursorInterval(int interval) {
        if (context == null) {
            return;
        }

        this.interval = interval;
        invalidate();
    }

    /**
     * 设置光标尺寸
     */
    public void setCursorSize(int size) {
        if (context == null) {
            return;
        }

        this.size = size;
        invalidate();
    }


    /**
     * These constructors leave context, paints and sizes unset.
     */
    public CursorView(Context context) {
        super(context);
    }

    public CursorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
