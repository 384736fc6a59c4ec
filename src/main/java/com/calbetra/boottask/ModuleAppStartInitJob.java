/*
 * Boot task that runs the home app-start initializer and then, only for the IoT package,
 * initializes the ASR provider if its proxy returns one.
 */
package com.calbetra.boottask;

import app.startup.home.HomeAppStartInitializer;
import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.asr.ASRManagerProvider;
import com.youku.android.mws.provider.asr.ASRManagerProviderProxy;
import com.yunos.tv.dmode.AliTvConfig;

public class ModuleAppStartInitJob extends BootTask {
    @Override
    public void run() {
        new HomeAppStartInitializer().run();
        if (AliTvConfig.getInstance().isIOTPackageName()) {
            ASRManagerProvider asr = ASRManagerProviderProxy.getProxy();
            if (asr != null) {
                asr.init();
            }
        }
    }
}
