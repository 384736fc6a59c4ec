/*
 * Each start reads a class name from the intent, builds a SafeRunCallback from it and asks it for
 * a Runnable. A missing name, a failure or a null Runnable stops that start at once. Otherwise the
 * Runnable runs on its own new thread, and that start is stopped when the Runnable ends.
 */
package com.calbetra.firebrick.safemode;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import shared.crash.guard.safemode.SafeRunCallback;

/**
 * Runs, off the main thread, the safe-mode work of the SafeRunCallback class named in the
 * "SafeRunnableHolder" extra, then stops.
 */
public class SafeService extends Service {
    public static final String EXTRA_HOLDER = "SafeRunnableHolder";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is handled the same as a missing extra.
        String holder = intent == null ? null : intent.getStringExtra(EXTRA_HOLDER);
        Runnable work = null;
        if (!TextUtils.isEmpty(holder)) {
            try {
                // Needs a public no-argument constructor; a ClassCastException or any other
                // Throwable, from loading the class or from getSafeRunnable, is logged and leaves
                // work null.
                SafeRunCallback callback = (SafeRunCallback) Class.forName(holder).newInstance();
                work = callback.getSafeRunnable(this);
            } catch (Throwable e) {
                Log.e("Firebrick", "safe runnable " + holder + " failed", e);
            }
        }
        if (work == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final Runnable safeWork = work;
        // Every start gets its own thread. stopSelf(startId) stops the service only if startId is
        // still the latest start received, so a thread that finishes after a newer start arrived
        // leaves the service running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    safeWork.run();
                } finally {
                    stopSelf(startId);
                }
            }
        }, "SafeService").start();
        // With START_NOT_STICKY the system does not recreate the service if its process is killed,
        // so work that had not finished is not run again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
