/*
 * Draws a two-digit number from 00 to 99 and can animate it as a rolling counter. setTextSize must
 * come first, since it sets the paint size, the slot width used to centre the digits and
 * itemHeight, the row height every offset is measured in. setNumber either shows the number at
 * rest or starts the Scroller over scrollSteps rows. onDraw then paints the rows for the current
 * scroll position and keeps invalidating until the Scroller finishes.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

/**
 * 时间数字view, 内部使用Scroller实现数字滚动效果。
 */
public class WheelNumberView extends View {
    public static String TAG = "WheelNumberView";

    public int maxOffset = 6; // 播放数字滚动时，可以提供选择的数字个数（大于0）
    public int scrollSteps; // Scroller的滚动步数
    public Scroller scroller; // 负责数字滚动效果
    public Paint paint; // 绘制数字
    public int number = -1; // 要显示的数字
    public int textWidth; // 数字宽度（考虑到前后数字宽度可能不一样，这里设定为最大宽度）
    public int itemHeight; // 数字间隔

    public WheelNumberView(Context context) {
        super(context);
        initPaintAndScroller();
    }

    public WheelNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaintAndScroller();
    }

    public WheelNumberView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintAndScroller();
    }

    public final void initPaintAndScroller() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        if (BoldTextStyleUtils.enableBoldStyle()) {
            paint.setFakeBoldText(true);
        }

        // The overshoot interpolator lets the offset run past its end and spring back, so the
        // digits briefly roll beyond the target row before settling.
        scroller = new Scroller(getContext(), new OvershootInterpolator());
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制数字
        drawNumber(canvas);

        // 滚动
        if (scroller != null && !scroller.isFinished() && scroller.computeScrollOffset()) {
            invalidate();
        }
    }

    public void setMaxOffsetNum(int max) {
        this.maxOffset = max;
    }

    // 设置数字
    public void setNumber(int num, int delay) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "setNumber: number = " + num + ", duration = " + delay);
        }

        this.number = num;
        // Numbers outside 0..99 are stored but nothing is drawn for them, because drawNumber
        // applies the same range check.
        if (number < 0 || number > 99) {
            return;
        }

        if (delay > 0) {
            // Caps the roll so the top row never passes 99: num 95 with maxOffset 6 gives min(6,
            // 4) = 4 steps, and num 99 gives 0.
            scrollSteps = Math.min(maxOffset, 99 - num);
            int dy = scrollSteps * itemHeight;
            // A zero distance (num 99, maxOffset 0, or itemHeight still 0 before setTextSize)
            // returns here without starting a scroll or calling invalidate.
            if (dy == 0) {
                return;
            }
            // Only the X coordinate is animated, from 0 to dy over delay milliseconds; drawNumber
            // reads getCurrX as the vertical roll distance.
            scroller.startScroll(0, 0, 0 + dy, 0, delay);
        } else {
            scrollSteps = 0;
        }

        invalidate();
    }

    public void setTextColor(int textColor) {
        paint.setColor(textColor);
    }

    public void setTextSize(int textSize, int textWidth, int numberInterval) {
        paint.setTextSize(textSize);
        this.textWidth = textWidth;
        this.itemHeight = numberInterval;
    }

    /**
     * Text uses the paint's default left alignment from x = (measured width - textWidth) / 2, so
     * the fixed slot, not each string, is centred; at rest the baseline is (height + itemHeight) /
     * 2.
     */
    public final void drawNumber(Canvas canvas) {
        if (number < 0 || number > 99) {
            return;
        }

        if (scrollSteps > 0) {
            // 播放“滚动动画”设置的现象：显示当前页面，及滚动下一个页面（得到两个页面的窗口，通过偏移得到显示当前元素的效果）。
            int currItemNum = number + (scrollSteps - scroller.getCurrX() / itemHeight - 1); // 当前的数字item

            // 滚动偏移距离：滚动到currItemNum和currItemNum+1之间的距离。
            int scrollY = 0;

            // For a negative row index the offset stays 0.
            if (currItemNum >= 0) {
                scrollY = scroller.getCurrX() % itemHeight;
            }

            // 当前数字
            canvas.drawText(String.format("%02d", currItemNum),
                    (getMeasuredWidth() - textWidth) / 2f,
                    scrollY,
                    paint);

            // 滚动后显示的那个数字
            canvas.drawText(String.format("%02d", currItemNum + 1),
                    (getMeasuredWidth() - textWidth) / 2f,
                    itemHeight / 2f + getMeasuredHeight() / 2f + scrollY,
                    paint);
        } else {
            // 固定显示number的时候
            canvas.drawText(String.format("%02d", number),
                    (getMeasuredWidth() - textWidth) / 2f,
                    (getMeasuredHeight() + itemHeight) / 2f,
                    paint);
        }
    }
}
