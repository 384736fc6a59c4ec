/*
 * Refreshes platform information through PlatformBridge using the application object, with no
 * other work and no error handling.
 */
package com.calbetra.boottask;

import app.env2.PlatformBridge;
import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.OneService;

/**
 * 合规接口加载域名信息
 *
 */
public class ComplianceDomainInitJob extends BootTask {

    @Override
    public void run() {
        PlatformBridge.refreshPlatform(OneService.getApplication());
    }
}
