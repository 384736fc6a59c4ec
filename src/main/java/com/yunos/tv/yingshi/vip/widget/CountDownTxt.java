/*
 * Text view that runs a countdown timer while attached to a window. setEndTime stores an end time
 * in seconds and a listener, and rejects end times not after the corrected current time. It starts
 * the timer at once only if the view is attached; otherwise onAttachedToWindow starts it later.
 * Detaching cancels the timer, and each start cancels the previous one, so at most one timer per
 * view is live.
 */
package com.yunos.tv.yingshi.vip.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import app.tv.client.vip.cashier.listener.TxtCountDownTimer;

import mtopsdk.mtop.global.SDKUtils;

/**
 * 结合了倒计时的textview
 */
@SuppressLint("AppCompatCustomView")
public class CountDownTxt extends TextView {
    /**
     * Live timer, replaced on each start and cancelled on detach.
     */
    public CountDownTimer countDownTimer;
    public long endTime;
    public CountDownListener countDownLisetener;
    public boolean isAttached = false;

    public CountDownTxt(Context context) {
        super(context);
    }

    public CountDownTxt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTxt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startCountDown() {
        // endTime and the corrected time are both in seconds. The remainder is converted to
        // milliseconds for a timer ticking every second, e.g. 90 s left gives a 90,000 ms timer.
        long remainTime = endTime - SDKUtils.getCorrectionTime();

        // An unset (0) or already-passed end time returns without cancelling, so any earlier timer
        // keeps running.
        if (endTime > 0 && remainTime > 0) {
            if (countDownTimer != null)
                countDownTimer.cancel();

            countDownTimer = new TxtCountDownTimer(this, remainTime * 1000, 1000);
            countDownTimer.start();
        }
    }


    /**
     * 设置结束时间
     *
     * @param endTime 结束时间戳（秒）
     * @return 返回是否设置成功（已附加到窗口时才启动倒计时）
     */
    public boolean setEndTime(long endTime, CountDownListener countDownLisetener) {
        this.endTime = endTime;
        this.countDownLisetener = countDownLisetener;
        long correctionTime = SDKUtils.getCorrectionTime();
        // An end at or before the corrected time returns false without touching the timer. The new
        // end time and listener are already stored by then.
        if (this.endTime <= correctionTime) {
            return false;
        }

        // When the view is not yet attached, only the values are stored; onAttachedToWindow starts
        // the countdown later.
        if (isAttached)
            startCountDown();
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // Re-attaching restarts from the stored end time, so the remaining time is recomputed
        // after a detach.
        startCountDown();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        // Cancelling on detach stops ticks for a view that is no longer shown; the stored end time
        // stays for the next attach.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface CountDownListener {
        void onCountDownFinish();
    }

}
