/*
 * TextView that paints mText with its own Paint and redraws on updateText. Attaching sends
 * MESSAGE_UPDATE_TIME to the DigitalClockHandler built with this view, and detaching removes
 * pending messages of that kind.
 */
package com.yunos.tv.media.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import app.media.listeners.DigitalClockHandler;

/**
 * homeshell上展示的时钟,只有时和分,并每隔1分钟刷新一次
 */
public class HomeshellDigitalClock extends TextView {

    public static final String DATE_FORMAT = "k:mm";
    public static final int MESSAGE_UPDATE_TIME = 0;
    public static final int TIME_INTERVAL = 60000;
    public CharSequence mText;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Handler mHandler = new DigitalClockHandler(this);

    public HomeshellDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    public HomeshellDigitalClock(Context context) {
        super(context);
        initClock(context);

    }

    private void initClock(Context context) {
        mPaint.setColor(getCurrentTextColor());
        // The Paint takes the text color and size once at construction, so later TextView style
        // changes do not reach onDraw.
        mPaint.setTextSize(getTextSize());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fills the available spec size, or 0 when unspecified, whatever the text.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }

    public void onDraw(Canvas canvas) {
        if (mText != null) {
            canvas.drawText(mText.toString(), getPaddingLeft(), getPaddingTop(),
                    mPaint);
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.sendEmptyMessage(MESSAGE_UPDATE_TIME);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only MESSAGE_UPDATE_TIME messages are removed; other messages or posted callbacks on
        // this handler stay queued.
        mHandler.removeMessages(MESSAGE_UPDATE_TIME);
    }

    public void updateText(CharSequence s) {
        mText = s;
        invalidate();
    }
}
