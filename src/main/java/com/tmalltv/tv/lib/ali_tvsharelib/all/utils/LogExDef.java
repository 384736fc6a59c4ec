/*
 * Holds the level enum that LogEx.need checks and the mutable configuration that LogEx.init
 * installs; the setters return the config so calls chain, as in new
 * LogExCfg().setAppTag("TV").setDebugMode(true).
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

/**
 * The levels and the configuration of LogEx.
 */
public class LogExDef {

    /**
     * Log levels, least important first, matching android.util.Log's priorities.
     */
    public enum LogLvl {
        VERBOSE(android.util.Log.VERBOSE),
        DEBUG(android.util.Log.DEBUG),
        INFO(android.util.Log.INFO),
        WARN(android.util.Log.WARN),
        ERROR(android.util.Log.ERROR);

        public final int priority;

        LogLvl(int priority) {
            this.priority = priority;
        }
    }

    /**
     * The app tag that prefixes every line, and whether debug lines are written.
     */
    public static class LogExCfg {
        /**
         * setAppTag maps null to "" and keeps this non-null, because LogEx joins it into every
         * tag.
         */
        public String mAppTag = "";
        /**
         * False by default, so debug and verbose lines stay off unless this is set.
         */
        public boolean mDebugMode;

        public LogExCfg setAppTag(String appTag) {
            mAppTag = appTag != null ? appTag : "";
            return this;
        }

        public LogExCfg setDebugMode(boolean debugMode) {
            mDebugMode = debugMode;
            return this;
        }
    }
}
