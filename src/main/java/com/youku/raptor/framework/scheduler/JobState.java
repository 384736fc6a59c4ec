/*
 * Five job states, listed in the order a job passes through them.
 */
package com.youku.raptor.framework.scheduler;

/**
 * Where a job is: made, queued, taken by a worker, running, done.
 */
public enum JobState {
    IDLE, WAITING, GOING, RUNNING, FINISHED
}
