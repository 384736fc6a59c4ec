/*
 * Installs and starts BlockCanary at boot only when the debug.bl.enable system property is "1".
 * Its config takes the block threshold and the notification flag from system properties as well.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;

import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.youku.android.mws.provider.OneService;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.utils.SystemProp;

public class BlockCanaryInitJob extends BootTask {

    public static final String TAG = "BlockCanaryInitJob";

    public class BlockCanaryConfig extends BlockCanaryContext {

        public int threshold = 500;
        public boolean noti = false;

        public BlockCanaryConfig() {
            try {
                // A non-numeric debug.bl.time throws here and is caught, leaving threshold at 500
                // and noti at false.
                threshold = Integer.parseInt(SystemProp.get("debug.bl.time", "500"));
                noti = "1".equalsIgnoreCase(SystemProp.get("debug.bl.noti","0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        YLog.e(TAG, TAG + " run");
        try {
            if ("1".equalsIgnoreCase(SystemProp.get("debug.bl.enable", "0"))) {
                // Any Throwable from install or start is swallowed, so boot continues without it.
                BlockCanary.install(OneService.getApplication(), new BlockCanaryConfig()).start();
            }
        } catch (Throwable e) {
        }
        YLog.e(TAG, TAG + " run end");
    }
}
