/*
 * Boot step that initializes the player only while PlayerInitJob.hasInited is still false, logging
 * the flag either way.
 */
package com.yunos.tv.edu.boottask;

import app.appstart.booter.api.BootTask;
import app.core.log.LogFacade;

/**
 * 检测播放器是否初始化，未初始化时进行初始化
 *
 */
public class CheckPlayerInitJob extends BootTask {

    @Override
    public void run() {
        LogFacade.info("PlayerInitJob", "hasInited=" + PlayerInitJob.hasInited);
        if (PlayerInitJob.hasInited) {
            return;
        }
        PlayerInitJob.initPlayer();
    }
}
