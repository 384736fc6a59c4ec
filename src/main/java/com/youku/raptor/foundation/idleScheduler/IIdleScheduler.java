/*
 * Accepts IdleRunnable tasks, each carrying a key that names the task.
 */
package com.youku.raptor.foundation.idleScheduler;

/**
 * Takes work that should run when the app is idle.
 */
public interface IIdleScheduler {

    void scheduleTask(IdleRunnable runnable);
}
