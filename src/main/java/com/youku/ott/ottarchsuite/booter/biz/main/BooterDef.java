/*
 * Plain definition types that BooterCfg builds: group names in run order, a task entry holding a
 * class name, an activity entry, and a per-group timing record. The entries keep their data in
 * public fields and check almost nothing, so the config and createBootTask decide what is valid.
 */
package com.youku.ott.ottarchsuite.booter.biz.main;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Definitions of the booter: its groups, the boot task and activity entries of its config, and
 * the figures kept of each group run.
 */
public class BooterDef {
    /**
     * Boot task groups, in the order the booter runs them; IDLE tasks run when the main thread is
     * idle after the first activity is ready.
     */
    public enum BooterGroupName {
        ON_APP_START,
        PRE_FIRST_ACTIVITY,
        FIRST_ACTIVITY_READY,
        IDLE
    }

    /**
     * One boot task of the config: the class name of a BootTask.
     */
    public static class BootTaskDefDo {
        public String cls;

        public BootTaskDefDo(String cls) {
            this.cls = cls;
        }

        public boolean checkValid() {
            // Only null or "" fail. A non-empty name that matches no class still passes and fails
            // later, when the task is created.
            return !TextUtils.isEmpty(cls);
        }

        @Override
        public String toString() {
            return "[cls: " + cls + "]";
        }
    }

    /**
     * Boot entry of an activity: the target it boots to, and whether it starts the
     * pre-first-activity group itself (through Booter.onActivity) rather than when it is created.
     */
    public static class BootActivityDefDo {
        public String bootTarget;
        /**
         * false means the group starts when the activity is created, with no manual call.
         */
        public boolean manualPreActivity;

        public BootActivityDefDo(String bootTarget, boolean manualPreActivity) {
            this.bootTarget = bootTarget;
            this.manualPreActivity = manualPreActivity;
        }

        @Override
        public String toString() {
            return "[boot target: " + bootTarget + ", manual: " + manualPreActivity + "]";
        }
    }

    /**
     * Figures of one group run: its duration and that of each task, in run order.
     */
    public static class BooterGroupUtDo {
        public long mCostMillis;
        /**
         * LinkedHashMap keeps insertion order, so toString lists tasks in the order their costs
         * were put. Putting the same task name again replaces its figure but keeps its first
         * position.
         */
        public final Map<String, Long> mTaskCosts = new LinkedHashMap<>();

        @Override
        public String toString() {
            return "{cost: " + mCostMillis + ", tasks: " + mTaskCosts + "}";
        }
    }
}
