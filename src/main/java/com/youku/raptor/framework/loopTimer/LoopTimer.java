/*
 * Runs periodic callbacks on the main thread from one reposting Runnable. On each tick, every task
 * whose own duration has passed since its last run executes, and a task that returns false is
 * dropped. start and stop toggle a running flag and the pending post; release also empties the
 * task list. Durations are checked only on ticks, so a task's real period rounds up to a multiple
 * of the base duration.
 */
package com.youku.raptor.framework.loopTimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A timer that ticks every base duration on the main thread and runs each of its tasks once the
 * task's own duration has passed since it last ran. A task that returns false is removed.
 */
public class LoopTimer {

    /**
     * Work the timer runs every getDuration() milliseconds; execute returns whether to keep it.
     * A task may have a name, by which the timer finds and removes it.
     */
    public abstract static class LoopTask {
        public final String name;
        /**
         * Uptime of the last run, or of adding when the task has not run yet.
         */
        long lastRunTime;

        public LoopTask() {
            this(null);
        }

        public LoopTask(String name) {
            this.name = name;
        }

        public abstract long getDuration();

        public abstract boolean execute();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<LoopTask> mTasks = new ArrayList<>();
    private long mBaseDuration;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Iterates over a copy so that a task's execute may add or remove tasks, itself
            // included.
            for (LoopTask task : new ArrayList<>(mTasks)) {
                if (now - task.lastRunTime >= task.getDuration()) {
                    // Example: base 100, duration 250, added at 0: the ticks at 100 and 200 skip,
                    // the task runs at 300, then at 600.
                    task.lastRunTime = now;
                    if (!task.execute()) {
                        mTasks.remove(task);
                    }
                }
            }
            // Checked again because a task may have called stop() during this tick.
            if (mRunning) {
                mHandler.postDelayed(this, mBaseDuration);
            }
        }
    };

    public LoopTimer(long baseDuration) {
        // Clamped to at least 1 ms, so a zero or negative value never makes ticks repost without
        // delay.
        mBaseDuration = Math.max(1, baseDuration);
    }

    public void setBaseDuration(long baseDuration) {
        // Applies from the next post onward; an already pending tick keeps its delay.
        mBaseDuration = Math.max(1, baseDuration);
    }

    public void addTask(LoopTask task) {
        // A task already present (by equals) is ignored and keeps its timing.
        if (task != null && !mTasks.contains(task)) {
            // Its first run waits a full duration from now.
            task.lastRunTime = SystemClock.uptimeMillis();
            mTasks.add(task);
        }
    }

    public boolean hasTask(LoopTask task) {
        return mTasks.contains(task);
    }

    public boolean hasTask(String name) {
        return findTask(name) != null;
    }

    public void removeTask(LoopTask task) {
        mTasks.remove(task);
    }

    public void removeTask(String name) {
        LoopTask task = findTask(name);
        if (task != null) {
            mTasks.remove(task);
        }
    }

    private LoopTask findTask(String name) {
        // Null or empty names find nothing, so unnamed tasks can be removed only by reference.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Returns the first match, so with duplicate names removeTask(name) removes one task per
        // call.
        for (LoopTask task : mTasks) {
            if (name.equals(task.name)) {
                return task;
            }
        }
        return null;
    }

    public void start() {
        start(mBaseDuration);
    }

    /**
     * Starts ticking after delay milliseconds; a running timer keeps its schedule.
     */
    public void start(long delay) {
        // Calling start twice never stacks two ticking loops.
        if (mRunning) {
            return;
        }
        mRunning = true;
        // A negative delay posts at once.
        mHandler.postDelayed(mTick, Math.max(0, delay));
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void stop() {
        mRunning = false;
        // Drops the pending tick so no tick runs after stopping.
        mHandler.removeCallbacks(mTick);
    }

    public void restart() {
        restart(mBaseDuration);
    }

    public void restart(long delay) {
        stop();
        start(delay);
    }

    public void release() {
        stop();
        mTasks.clear();
    }
}
