/*
 * Reschedules itself on a shared background looper to refresh the stoken while the user stays
 * logged in. start arms the first run one interval ahead, and each run refreshes and re-arms
 * itself. Logging out or calling stop ends the chain.
 */
package com.youku.passport;

import android.os.Handler;
import android.os.HandlerThread;

import com.youku.passport.utils.Logger;

/**
 * While a user is logged in, makes a fresh stoken every REFRESH_INTERVAL, before the age limit of
 * the stoken (about 25 minutes) is reached.
 */
public class RefreshTask implements Runnable {
    public static final String TAG = "Passport.RefreshTask";
    /**
     * 20 × 60 × 1000 = 1,200,000 ms.
     */
    public static final long REFRESH_INTERVAL = 20 * 60 * 1000L;
    /**
     * One thread shared by every instance; made on first use and never quit.
     */
    private static HandlerThread sThread;

    private final Handler mHandler;
    private boolean mRunning;

    public RefreshTask() {
        // Locked on the class so two constructors racing cannot start two threads.
        synchronized (RefreshTask.class) {
            if (sThread == null) {
                sThread = new HandlerThread(TAG);
                sThread.start();
            }
        }
        mHandler = new Handler(sThread.getLooper());
    }

    public synchronized void start() {
        // Clears any pending run first, so calling start twice keeps a single chain.
        mHandler.removeCallbacks(this);
        mRunning = true;
        mHandler.postDelayed(this, REFRESH_INTERVAL);
    }

    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!mRunning) {
                return;
            }
        }
        PassportManager manager = PassportManager.getInstance();
        if (manager.isLogin()) {
            Logger.d(TAG, "refresh stoken");
            manager.refreshSTokenSyncTime();
            // Re-checked after the refresh, which runs unlocked: a stop during the refresh wins
            // and nothing is re-posted.
            synchronized (this) {
                if (mRunning) {
                    mHandler.postDelayed(this, REFRESH_INTERVAL);
                }
            }
        } else {
            // A logged-out user ends the chain; a later login must call start again.
            stop();
        }
    }
}
