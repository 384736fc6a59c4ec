/*
 * Maps three levels to the ints 0, 1 and 2 that getPriority returns for ordering, where HIGH has
 * the lowest value.
 */
package com.youku.raptor.framework.scheduler;

/**
 * How soon a job runs: a lower priority value runs first.
 */
public enum JobPriority {
    HIGH(0), MEDIUM(1), LOW(2);

    private final int mPriority;

    JobPriority(int priority) {
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }
}
