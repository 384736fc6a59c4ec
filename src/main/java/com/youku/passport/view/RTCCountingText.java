/*
 * A TextView that works as a 60-second countdown button. It is disabled while counting and
 * restores its default text and state at the end. mTick reposts itself on mHandler once a second
 * and computes the remaining time from elapsed realtime since mStartedTime, so late ticks do not
 * add up. The static sLastStartedTime is shared by all instances, so a newly created view can call
 * continueCounting and resume a countdown started by another instance. reset and onDestroy remove
 * pending callbacks to stop the loop; reset then posts mResetTask to restore the captured
 * defaults.
 */
package com.youku.passport.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.youku.passport.R;

public class RTCCountingText extends TextView {

    public static final int COUNT_DOWN_TIME = 60;// seconds
    public Handler mHandler;
    public long mStartedTime;
    /**
     * Static, so the last start time is shared by every instance and outlives any single view;
     * startCounting writes it and continueCounting reads it.
     */
    public static long sLastStartedTime;
    /**
     * A format pattern that receives the remaining seconds as a long.
     */
    public String mCountingText;
    public boolean mIsCounting = false;

    public Runnable mTick; // 计数
    public Runnable mResetTask; // 初始化text

    public int mDefaultColor;
    public int mHighLightColor;

    /**
     * Captured in init from the state set by the XML attributes; mResetTask restores it, whereas a
     * finished countdown always enables.
     */
    public boolean mDefaultEnabled;
    public String mDefaultText; // 默认的text

    public RTCCountingText(Context context) {
        super(context);
        init(context);
    }

    public RTCCountingText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RTCCountingText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        final Resources resources = getResources();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_counting_text_size));
        setIncludeFontPadding(false);
        mDefaultEnabled = isEnabled();
        // init runs after the super constructor has applied the attributes, so this picks up the
        // text declared in the layout.
        mDefaultText = getText().toString();
        mHandler = new Handler();
        mCountingText = com.calbetra.agileplugin.redirect.Resources.getString(resources, R.string.passport_rtc_login_sms_countdown);
        mTick = new Runnable() {
            @Override
            public void run() {
                // Integer division truncates: started at 10,000 ms and now at 12,500 ms gives 2
                // seconds, so 58 remain.
                long seconds = (SystemClock.elapsedRealtime() - mStartedTime)
                        / 1000;
                long remain = COUNT_DOWN_TIME - seconds;
                // Once 60 or more whole seconds have passed, the loop stops posting and the finish
                // branch runs once.
                if (remain > 0) {
                    setText(String.format(mCountingText, remain));
                    setEnabled(false);
                    setFocusable(false);
                    // The tick reposts itself, so counting continues until remain reaches zero or
                    // the handler's callbacks are removed.
                    mHandler.postDelayed(mTick, 1000);
                } else {
                    setText(mDefaultText);
                    setEnabled(true);
                    setFocusable(true);
                    mIsCounting = false;
                    if (mFinishListener != null) {
                        mFinishListener.onFinishCount();
                    }
                }
            }
        };

        mResetTask = new Runnable() {
            @Override
            public void run() {
                setText(mDefaultText);
                setEnabled(mDefaultEnabled);
                setFocusable(mDefaultEnabled);
            }
        };
    }

    public IFinishListener mFinishListener;

    public interface IFinishListener {
        public void onFinishCount();
    }

    public void setFinishListener(IFinishListener finishListener) {
        mFinishListener = finishListener;
    }

    public void startCounting() {
        setFocusable(false);
        mIsCounting = true;
        // Elapsed realtime is unaffected by wall-clock changes, so the countdown cannot be skipped
        // by changing the clock.
        final long now = SystemClock.elapsedRealtime();
        mStartedTime = now;
        sLastStartedTime = now;
        // post rather than postDelayed, so the first tick replaces the default text immediately.
        mHandler.post(mTick);
    }

    public void continueCounting() {
        long now = SystemClock.elapsedRealtime();
        // For example, a last start at 100,000 ms and now at 130,000 ms gives 30,000 < 60,000, so
        // counting resumes with 30 s left; otherwise nothing changes and the view stays idle.
        if (now - sLastStartedTime < (COUNT_DOWN_TIME * 1000)) {
            mStartedTime = sLastStartedTime;
            mIsCounting = true;
            mHandler.post(mTick);
        }
    }

    /**
     * 设置自定义颜色
     */
    public void setCustomColor(int defaultColor, int highLightColor) {
        mDefaultColor = defaultColor;
        mHighLightColor = highLightColor;
    }

    public void setDefaultText(String defaultText) {
        mDefaultText = defaultText;
    }

    public boolean isCounting() {
        return mIsCounting;
    }

    public void reset() {
        setFocusable(true);
        // A null token removes every pending callback, including a queued mTick, so the loop stops
        // before the reset task is posted.
        mHandler.removeCallbacksAndMessages(null);
        mIsCounting = false;
        mHandler.post(mResetTask);
    }

    public void onDestroy() {
        // The listener is dropped and pending ticks removed, so no finish callback reaches a host
        // that has gone away.
        mFinishListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
