/*
 * Declares boolean flags about how the app is running, such as lite, operator, test or
 * first-launch state, AI speech permission and whether ads are closed.
 */
package com.youku.android.mws.provider.env;

public interface RunningEnv {

    boolean isLiteApp();

    boolean isOperatorApp();

    boolean isAppGlobalFirstLaunch();

    // AIASR权限
    boolean isCanOpenAiAsr();

    boolean isTestApp();

    boolean isCloseAd();
}
