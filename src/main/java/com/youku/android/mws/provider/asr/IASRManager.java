/*
 * Declares one page's voice assistant manager, as made by ASRManagerProvider.create. The page
 * passes in its UI and play command handlers, its full-screen state and its scene, and finishes
 * with destroy.
 */
package com.youku.android.mws.provider.asr;

import android.os.Bundle;

/**
 * The voice assistant of a page: it takes the page's command handlers, listens for commands while
 * registered and hears the page's scene.
 */
public interface IASRManager {

    void setIASRUIControlDirective(IASRUIControlDirective directive);

    void setIASRPlayDirective(IASRPlayDirective directive);

    void setVideoFullScreen(boolean fullScreen);

    void registerAsrCommandListener();

    void unRegisterAsrCommandListener();

    void updateAppScene(Bundle scene);

    void destroy();
}
