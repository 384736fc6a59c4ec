package com.youku.ott.ottarchsuite.cybevio.api;

/**
 * Every call can be skipped when the scene does not match the stored scene config.
 */
public interface CybeVioPublic$ICybeVio {
    CybeVioPublic$PauseVerifyStat getPauseVerifyStat();
    String getPauseVerifySceneCfg();
    void pauseVerifyIf(String scene);

    CybeVioPublic$PauseGcStat getPauseGcStat();
    String getPauseGcSceneCfg();
    // 匹配场景，且匹配配置
    void pauseGcIf(String scene);

    void resumeGcIf(String scene);
}
