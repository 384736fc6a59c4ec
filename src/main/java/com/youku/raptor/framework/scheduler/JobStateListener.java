/*
 * Callback that gets the new state each time a job's state changes.
 */
package com.youku.raptor.framework.scheduler;

/**
 * Hears a job's state change.
 */
public interface JobStateListener {

    void onJobStateChanged(JobState jobState);
}
