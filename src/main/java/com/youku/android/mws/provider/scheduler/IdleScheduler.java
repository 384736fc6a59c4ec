/*
 * One method that takes a Runnable; IdleSchedulerProxy supplies the implementation.
 */
package com.youku.android.mws.provider.scheduler;

/**
 * Runs work when the app is idle.
 */
public interface IdleScheduler {

    void scheduleTask(Runnable runnable);
}
