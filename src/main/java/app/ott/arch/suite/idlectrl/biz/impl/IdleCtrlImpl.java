/*
 * Implements the idle controller as an idle handler on the main thread. scheduleTask and start
 * post mWatchRunnable, which registers the idle handler. Each queueIdle call runs at most one task
 * and stays registered while tasks remain. mWatching prevents a double registration, and the queue
 * state is guarded by the instance lock. createInst, getInst and freeInst manage the one static
 * instance.
 */
package app.ott.arch.suite.idlectrl.biz.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.KeyEvent;

import app.ott.arch.suite.idlectrl.api.IdleCtrl;
import app.ott.arch.suite.idlectrl.api.IdleTask;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.util.ArrayList;
import java.util.List;

/**
 * The idle controller: keeps the tasks by priority and, once started, runs one each time the
 * main thread's message queue goes idle, until none is left. No task runs within KEY_QUIET_MILLIS
 * of the last key event, so idle work does not slow down the user's input.
 */
public class IdleCtrlImpl implements IdleCtrl, MessageQueue.IdleHandler {
    private static IdleCtrlImpl sInst;

    /**
     * Must be called once before getInst; a second call while an instance exists fails the
     * assertion.
     */
    public static void createInst() {
        AssertEx.logic(sInst == null);
        sInst = new IdleCtrlImpl();
    }

    /**
     * Clears the static reference before stopping, so getInst fails at once while the stop runs.
     */
    public static void freeInst() {
        if (sInst != null) {
            IdleCtrlImpl inst = sInst;
            sInst = null;
            inst.stop();
        }
    }

    public static IdleCtrlImpl getInst() {
        AssertEx.logic(sInst != null);
        return sInst;
    }

    public static final long KEY_QUIET_MILLIS = 1000;

    private final List<IdleTask> mTasks = new ArrayList<>();
    /**
     * Bound to the main looper whatever thread builds the instance, so the watch and the idle
     * handler always run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;
    private boolean mWatching;
    /**
     * Starts one quiet period in the past, so no wait is needed before any key arrives. It is
     * volatile because onKeyEvent writes it without the lock.
     */
    private volatile long mLastKeyTime = -KEY_QUIET_MILLIS;

    private final Runnable mWatchRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (IdleCtrlImpl.this) {
                // Registers the idle handler only after start, only once at a time, and only when
                // there is work.
                if (!mStarted || mWatching || mTasks.isEmpty()) {
                    return;
                }
                mWatching = true;
            }
            // Runs on the main looper through mHandler, so this is the main thread's queue.
            Looper.myQueue().addIdleHandler(IdleCtrlImpl.this);
        }
    };

    private String tag() {
        return LogEx.tag("IdleCtrl", this);
    }

    @Override
    public void scheduleTask(IdleTask task) {
        AssertEx.logic(task != null);
        synchronized (this) {
            int i = 0;
            // A lower ordinal goes first, and a new task goes after all tasks of equal priority:
            // with ordinals 0, 1, 1, 2, a new 1 goes in at index 3, before the 2.
            while (i < mTasks.size() && mTasks.get(i).priority().ordinal() <= task.priority().ordinal()) {
                i++;
            }
            mTasks.add(i, task);
        }
        mHandler.post(mWatchRunnable);
    }

    @Override
    public void start() {
        LogEx.i(tag(), "hit");
        synchronized (this) {
            mStarted = true;
        }
        mHandler.post(mWatchRunnable);
    }

    @Override
    public void onKeyEvent(KeyEvent event) {
        mLastKeyTime = SystemClock.uptimeMillis();
    }

    private void stop() {
        synchronized (this) {
            mStarted = false;
            mTasks.clear();
        }
    }

    @Override
    public boolean queueIdle() {
        // Time left in the quiet window: a key at 5000 with now at 5300 gives 700, so the watch is
        // retried 700 ms later.
        long quiet = mLastKeyTime + KEY_QUIET_MILLIS - SystemClock.uptimeMillis();
        if (quiet > 0) {
            synchronized (this) {
                mWatching = false;
            }
            mHandler.postDelayed(mWatchRunnable, quiet);
            // Returning false removes this idle handler; mWatching was cleared first, so the
            // delayed watch can register it again.
            return false;
        }
        IdleTask task;
        synchronized (this) {
            task = (mStarted && !mTasks.isEmpty()) ? mTasks.remove(0) : null;
        }
        if (task != null) {
            try {
                // Runs outside the lock, so other threads can schedule tasks while this one is
                // busy.
                task.run();
            } catch (Throwable e) {
                // A failing task is logged and dropped, and the remaining tasks still run.
                LogEx.e(tag(), "idle task " + task.name() + " failed: " + e);
            }
        }
        synchronized (this) {
            // True keeps the handler for the next idle moment. After stop, or with the queue
            // empty, it is removed and a later schedule or start registers it again.
            mWatching = mStarted && !mTasks.isEmpty();
            return mWatching;
        }
    }
}
