/*
 * Boot task that initializes the hardware evaluator with the application and a null second
 * argument, and logs the elapsed milliseconds in debug builds.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;

import com.taobao.tbdeviceevaluator.TBHardwareLauncher;
import com.youku.android.mws.provider.OneService;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.common.common.YLog;

public class ApmDeviceLevelJob extends BootTask {
    @Override
    public void run() {
        final long start = System.currentTimeMillis();
        new TBHardwareLauncher().init(OneService.getApplication(), null);
        if (DebugConfig.DEBUG) {
            YLog.i("ApmDeviceLevelJob", "init cost=" + (System.currentTimeMillis() - start));
        }
    }
}
