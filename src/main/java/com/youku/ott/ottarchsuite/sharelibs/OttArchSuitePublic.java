/*
 * Holds the arch suite's start switches as a plain mutable set of flags, all false unless the
 * caller sets them.
 */
package com.youku.ott.ottarchsuite.sharelibs;

/**
 * Public types of the arch suite that AppStarter starts.
 */
public class OttArchSuitePublic {
    /**
     * Start switches handed to AppStarter.start and kept in StartConfig.startParams.
     */
    public static class OttArchSuiteStartParams {
        /** Forces the dev mode of the shared config (logging and asserts). */
        public boolean mIsDevMode;
        /** Copies logcat to a file. */
        public boolean mEnableLogcat2File;
        /** Builds the boot graph on an idle task after the boot UT is sent. */
        public boolean mEnableBooterGraph;

        /**
         * Used when logging the switches; puts all three in one bracketed line, for example [dev
         * mode: true, logcat2file: false, booter graph: false].
         */
        @Override
        public String toString() {
            return "[dev mode: " + mIsDevMode + ", logcat2file: " + mEnableLogcat2File
                    + ", booter graph: " + mEnableBooterGraph + "]";
        }
    }
}
