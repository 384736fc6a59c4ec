/*
 * Gives a Handler its own started HandlerThread, so posted work runs in order off the calling
 * thread. The public constructors start the thread first because the Handler needs its looper.
 * runOnThread runs a task inline when it is already on that thread. quit drops queued work before
 * ending the looper.
 */
package com.youku.raptor.framework.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * A Handler on a thread of its own, for background work posted in order; quit ends the thread.
 */
public class AsyncHandler extends Handler {

    private final HandlerThread mThread;

    public AsyncHandler() {
        this(Process.THREAD_PRIORITY_BACKGROUND);
    }

    public AsyncHandler(int priority) {
        this(startThread(priority));
    }

    private AsyncHandler(HandlerThread thread) {
        super(thread.getLooper());
        mThread = thread;
    }

    private static HandlerThread startThread(int priority) {
        HandlerThread thread = new HandlerThread("AsyncHandler", priority);
        thread.start();
        return thread;
    }

    /**
     * Runs the task on this handler's thread: at once when already there, else posted.
     */
    public void runOnThread(Runnable task) {
        if (task == null) {
            return;
        }
        // Running inline avoids queueing a task behind others when the caller is already the
        // worker thread; tasks posted from elsewhere keep their order.
        if (Thread.currentThread() == mThread) {
            task.run();
        } else {
            post(task);
        }
    }

    /** Drops every task and message not yet run. */
    public void removeCallbacksAndMessages() {
        removeCallbacksAndMessages(null);
    }

    public void quit() {
        removeCallbacksAndMessages(null);
        mThread.quitSafely();
    }
}
