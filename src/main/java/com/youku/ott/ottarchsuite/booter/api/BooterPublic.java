/*
 * A holder of the booter's public enums and parameters.
 */
package com.youku.ott.ottarchsuite.booter.api;

/**
 * Public types of the booter.
 */
public class BooterPublic {
    /**
     * Stages of the boot, in the order they are reached.
     */
    public enum BooterStat {
        NOT_START,
        APP_START,
        PRE_FIRST_ACTIVITY,
        FIRST_ACTIVITY_READY
    }

    /**
     * What a boot task asks for when its group runs: run in the group, or be put off to the idle
     * tasks.
     */
    public enum BootTaskRunOpt {
        RUN_NOW,
        DELAY
    }

    /**
     * Delays in milliseconds of the first-activity-ready group and of the idle tasks.
     */
    public static class BooterParams {
        /**
         * Plain ints in milliseconds, with no default beyond 0 and no range check.
         */
        public int mReadyTasksDelay;
        public int mIdleTasksDelay;

        @Override
        public String toString() {
            // For example, delays of 500 and 3000 print [ready tasks delay: 500, idle tasks delay:
            // 3000].
            return "[ready tasks delay: " + mReadyTasksDelay + ", idle tasks delay: " + mIdleTasksDelay + "]";
        }
    }
}
