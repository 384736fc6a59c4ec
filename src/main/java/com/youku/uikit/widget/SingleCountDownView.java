/*
 * Text view that shows a counting-down time. startCountDown writes the first text and creates an
 * AsyncCountDownTimer; that timer's tick and finish callbacks are posted to a main-thread Handler,
 * which updates the text and calls the finish listener. resetTimer, stopCountDown and onDestory
 * tear down the timer and clear the handler's pending posts. Call setTime before startCountDown;
 * each start replaces any timer still running.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.uikit.utils.AsyncCountDownTimer;
import com.youku.uikit.utils.CountDownFinishListener;
import com.youku.uikit.utils.CountDownUtil;

/**
 * A count-down in one text: the remaining time as "HH:mm:ss" (with days beyond two days),
 * counted on a worker thread and shown on the main thread.
 */
public class SingleCountDownView extends TextView {

    /** 倒计时的毫秒数 */
    public long timeStamp;
    public AsyncCountDownTimer mAsyncCountDownTimer;
    public CountDownFinishListener mCountDownEndListener;
    /**
     * Each view has its own handler, so clearing all its messages removes only this view's pending
     * updates.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public SingleCountDownView(Context context) {
        super(context);
    }

    public void setCountDownFinishListener(CountDownFinishListener listener) {
        mCountDownEndListener = listener;
    }

    public SingleCountDownView setTime(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    /**
     * Zero or negative durations start nothing.
     */
    public SingleCountDownView startCountDown() {
        if (timeStamp <= 0) {
            return this;
        }
        // Any previous timer is stopped and its pending posts dropped first, so two timers never
        // write to the same text.
        resetTimer();
        // The full duration is shown at once rather than after the first tick.
        setText(CountDownUtil.stringMilliSeconds(timeStamp));
        mAsyncCountDownTimer = new AsyncCountDownTimer(new AsyncCountDownTimer.AsyncCountDownListener() {
            @Override
            public void onFinish() {
                // Posting moves the callback onto the main thread. The listener is read only when
                // the post runs, so a listener cleared in the meantime is not called.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCountDownEndListener != null) {
                            mCountDownEndListener.onCountDownFinish();
                        }
                    }
                });
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each post captures its own tick's value, so the texts appear in tick
                        // order.
                        setText(CountDownUtil.stringMilliSeconds(millisUntilFinished));
                    }
                });
            }
        });
        mAsyncCountDownTimer.setMillisInFuture(timeStamp);
        mAsyncCountDownTimer.startCountDown();
        return this;
    }

    /**
     * Ends a running count-down; a later startCountDown needs a new setTime.
     */
    public SingleCountDownView stopCountDown() {
        timeStamp = 0;
        resetTimer();
        return this;
    }

    /**
     * Keeps the listener and uses resetAll, so the view can be started again; onDestory uses
     * releaseAll and also drops the listener.
     */
    public void resetTimer() {
        if (mAsyncCountDownTimer != null) {
            mAsyncCountDownTimer.resetAll();
            mAsyncCountDownTimer = null;
        }
        // This also drops a finish post that has not yet run, so a count-down stopped at its end
        // does not report finishing.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 释放倒计时的定时器、消息及倒计时结束的监听
     */
    public void onDestory() {
        if (mAsyncCountDownTimer != null) {
            mAsyncCountDownTimer.releaseAll();
            mAsyncCountDownTimer = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        mCountDownEndListener = null;
    }
}
