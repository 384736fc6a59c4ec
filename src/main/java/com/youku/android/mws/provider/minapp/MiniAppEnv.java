/*
 * Queries on the mini app setup, answered by whatever implementation MiniAppEnvProxy holds.
 */
package com.youku.android.mws.provider.minapp;

/**
 * The environment of mini apps.
 */
public interface MiniAppEnv {

    boolean asPlugin();

    boolean isEnable();

    boolean isEnableCubeDebug();

    int getMiniAppType();
}
