/*
 * Runs an Android CountDownTimer on its own HandlerThread, so onTick and onFinish reach the
 * listener on that worker thread, not the caller's. Callers set the duration, optionally set the
 * interval, then call startCountDown. resetAll stops the countdown and frees the thread, and
 * releaseAll also drops the listener.
 */
package com.youku.uikit.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.WorkerThread;

import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

/**
 * 定时器工具类
 */
public class AsyncCountDownTimer {

    private static final String TAG = "AsyncCountDownTimer";

    private long millisInFuture;
    /**
     * Tick interval in milliseconds, 200 by default. It is read when the worker builds the timer,
     * so a change only takes effect on the next startCountDown.
     */
    private long countDownIntervalTime = 200;
    private CountDownTimer countDownTimer;
    private HandlerThread workThread;
    private Handler workHandler;
    private AsyncCountDownListener asyncCountDownListener = null;

    public AsyncCountDownTimer(AsyncCountDownListener asyncCountDownListener) {
        this.asyncCountDownListener = asyncCountDownListener;

        if(UIKitConfig.isDebugMode()){
            Log.d(TAG, " new AsyncCountDownTimer , hashCode : " + this.hashCode());
        }
    }


    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;

        if(UIKitConfig.isDebugMode()){
            Log.d(TAG, "setMillisInFuture millisInFuture : " + millisInFuture);
        }
    }



    /**
     * Tears everything down as resetAll does, then drops the listener, so a tick that runs after
     * this finds no listener and is skipped.
     */
    public void releaseAll() {
        resetAll();
        if(asyncCountDownListener != null){
            asyncCountDownListener = null;
        }
    }

    /**
     * Clears queued work, then cancels the timer, and quits the thread last. After this the
     * instance can be started again.
     */
    public void resetAll() {
        if (workHandler != null){
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (workThread != null){
            workThread.quit();
            workThread = null;
        }
    }


    /**
     * 设置 回调间隔时间 （单位毫秒）
     */
    public void setCountDownIntervalTime(long countDownIntervalTime) {
        this.countDownIntervalTime = countDownIntervalTime;
    }





    public void startCountDown() {

        // A duration of zero or less does nothing, and any countdown already running keeps going.
        if(millisInFuture <= 0){
            return;
        }

        // Any earlier countdown is stopped first, so each instance has at most one thread and
        // timer. The thread name includes the duration, as in AsyncCountDownTimer5000.
        resetAll();
        workThread = new HandlerThread(TAG + millisInFuture);
        workThread.start();

        workHandler = new Handler(workThread.getLooper());
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if(UIKitConfig.isDebugMode()){
                    Log.d(TAG, "mCountDownTimer workHandler.post run() ");
                }
                // The timer is built inside the posted runnable because a CountDownTimer delivers
                // its callbacks on the looper of the thread that creates it, here the worker
                // thread.
                countDownTimer = new CountDownTimer(millisInFuture, countDownIntervalTime) {

                    @Override
                    public void onFinish() {
                        if(UIKitConfig.isDebugMode()){
                            Log.d(TAG, " onFinish ");
                        }
                        if(asyncCountDownListener != null){
                            asyncCountDownListener.onFinish();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(asyncCountDownListener != null){
                            asyncCountDownListener.onTick(millisUntilFinished);
                        } else {
                            if(UIKitConfig.isDebugMode()){
                                Log.w(TAG, " onTick mAsyncCountDownListener is null ");
                            }
                        }
                    }
                };
                countDownTimer.start();
            }
        });
    }



    /**
     * Both callbacks arrive on the worker thread, so any UI work inside them has to be posted to
     * the main thread.
     */
    public interface AsyncCountDownListener {
        @WorkerThread
        void onFinish();

        @WorkerThread
        void onTick(long millisUntilFinished);
    }
}
