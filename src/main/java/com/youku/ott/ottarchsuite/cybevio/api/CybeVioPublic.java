/*
 * Declares the CybeVio interface and the two enums that report how the verify pause and the GC
 * pause went. Each call takes a scene name, which is matched against a stored scene config that
 * can be read back per pause.
 */
package com.youku.ott.ottarchsuite.cybevio.api;

/** The CybeVio API and the states of its pauses. */
public final class CybeVioPublic {
    /**
     * Every call can be skipped when the scene does not match the stored scene config.
     */
    public interface ICybeVio {
        PauseVerifyStat getPauseVerifyStat();
        String getPauseVerifySceneCfg();
        void pauseVerifyIf(String scene);

        PauseGcStat getPauseGcStat();
        String getPauseGcSceneCfg();
        // 匹配场景，且匹配配置
        void pauseGcIf(String scene);

        /**
         * The counterpart of pauseGcIf, gated by the same scene matching.
         */
        void resumeGcIf(String scene);
    }

    /**
     * State of the GC pause: idle, GC paused (working), or the pause or resume failed.
     */
    public enum PauseGcStat {
        IDLE,
        WORKING,
        FAILED
    }

    /**
     * State of the class-verify pause: not asked yet, paused, or the pause failed.
     */
    public enum PauseVerifyStat {
        IDLE,
        SUCC,
        FAILED
    }
}
