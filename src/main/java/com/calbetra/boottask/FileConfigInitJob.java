/*
 * Signals that compliance-driven config files are ready, then marks BusinessConfig recovery done
 * and wakes every thread waiting on its provider lock.
 */
package com.calbetra.boottask;

import app.history.cache.ConfigFileManager;
import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.OneService;
import com.yunos.tv.config.BusinessConfig;

public class FileConfigInitJob  extends BootTask {
        @Override
        public void run() {
        ConfigFileManager configFileManager = ConfigFileManager.getInstance(OneService.getApplication());
        configFileManager.onComplianceReady(null);
        //通知BusinessConfig获取sp数据
        BusinessConfig.mIsRecoveryOk.set(true);
        synchronized (BusinessConfig.mLockForProvider) {
            BusinessConfig.mLockForProvider.notifyAll();
        }
    }
}
