/*
 * TextView that paints its own mText with a separate Paint instead of the TextView text;
 * updateText stores new text and invalidates. While attached, it listens for time zone changes
 * through TimeZoneReceiver, rebuilds mCalendar in the default zone and sends MESSAGE_UPDATE_TIME
 * to mHandler. Detaching unregisters the receiver and clears every pending message and callback.
 */
package com.yunos.tv.media.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import app.media.listeners.ClockReminderHandler;
import app.platform.feature.media.clock.TimeZoneReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 提醒底栏上的时钟
 */
public class ClockReminderView extends TextView {

    public static final int MESSAGE_UPDATE_TIME = 0;
    public static final int TIME_INTERVAL = 1000;
    public CharSequence mText;
    public boolean mAttached;
    public Calendar mCalendar;
    public SimpleDateFormat mClockFormat = new SimpleDateFormat("HH:mm:ss");
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Handler mHandler = new ClockReminderHandler(this);

    public ClockReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    public ClockReminderView(Context context) {
        super(context);
        initClock(context);

    }

    private void initClock(Context context) {
        // Color and size are copied once here, so later setTextColor or setTextSize calls do not
        // change what onDraw paints.
        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 takes the full spec size for exact and at-most specs
        // and 0 for unspecified. An at-most width of 300 therefore measures 300 whatever the text.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }

    public void onDraw(Canvas canvas) {
        if (mText != null) {
            // Only mText is drawn, since super.onDraw is not called. drawText treats y as the
            // baseline, so the baseline sits at the top padding.
            canvas.drawText(mText.toString(), getPaddingLeft(), getPaddingTop(),
                    mPaint);
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mAttached keeps the receiver registered at most once and makes the unregister in
        // onDetachedFromWindow match it.
        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(mIntentReceiver, filter, null,
                    getHandler());
        }
        mCalendar = Calendar.getInstance(TimeZone.getDefault());
        mHandler.sendEmptyMessage(MESSAGE_UPDATE_TIME);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            getContext().unregisterReceiver(mIntentReceiver);
            mAttached = false;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    public void updateText(CharSequence s) {
        mText = s;
        invalidate();
    }

    public final BroadcastReceiver mIntentReceiver = new TimeZoneReceiver(this);
}
